/*
 * An immutable event carrying one flag that is set at construction and read back through isList.
 */
package com.garsalio.patogh.event;

/**
 * Tells the library pages to show their books as a list (true) or a grid (false).
 */
public class ChangeListShowEvent {

    private final boolean list;

    public ChangeListShowEvent(boolean list) {
        this.list = list;
    }

    public boolean isList() {
        return list;
    }
}
