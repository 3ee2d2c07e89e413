/*
 * toString returns each constant's lowercase label, so AUTHER yields "author" rather than its own
 * name.
 */
package com.garsalio.patogh.constant;

public enum RequestState
{

    BOOK("book"), AUTHER("author"), PUBLISHER("publisher");
    String name;

    private RequestState(String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        return name;
    }
}
