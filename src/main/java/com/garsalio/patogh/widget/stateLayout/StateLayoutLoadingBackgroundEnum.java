/*
 * Loading background choices, each tied to an index from 0 for ContentBackground to 3 for
 * NoBackground.
 */
package com.garsalio.patogh.widget.stateLayout;

public enum StateLayoutLoadingBackgroundEnum {
    ContentBackground(0),
    ShadowColor(1),
    BackgroundColor(2),
    NoBackground(3);
    public final int index;

    StateLayoutLoadingBackgroundEnum(int index) {
        this.index = index;
    }

    public final int getIndex() {
        return this.index;
    }
}
