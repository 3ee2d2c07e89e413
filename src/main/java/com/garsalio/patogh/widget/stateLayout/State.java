/*
 * Six plain constants, None through Inaccessible, with no values attached.
 */
package com.garsalio.patogh.widget.stateLayout;

public enum State{
    None, Loading, Content, Empty, Error, Inaccessible
}
