/*
 * toString gives each count mode a numeric string: FIRST "0", END "1", ALL "1000" and DEFULT "20".
 */
package com.garsalio.patogh.constant;

public enum CountType
{
    FIRST, END, ALL, DEFULT;
    @Override
    public String toString()
    {
        switch (this)
        {
            case FIRST:
                return "0";

            case END:
                return "1";

            case ALL:
                return "1000";

            case DEFULT:
                return "20";
            default:
                return "";

        }
    }
}
