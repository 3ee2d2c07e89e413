/*
 * Each constant carries a lowercase label that toString returns in place of the constant name, so
 * URL gives "url".
 */
package com.garsalio.patogh.constant;

public enum ExtraType
{
    URL("url"), UPDATE("update"), CATEGORY("category"), BOOK("book");
    String name;

    private ExtraType(String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        return name;
    }
}
