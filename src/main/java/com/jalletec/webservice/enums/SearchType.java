/*
 * Groups price, format and sort options in one enum. toString gives each constant's lowercase
 * value, so callers must use it rather than name().
 */
package com.jalletec.webservice.enums;

public enum SearchType {
    PRICE_ALL(""), PRICE_PAID("paid"), PRICE_FREE("free"), FORMAT_EPUB("epub"), FORMAT_PDF(
            "pdf"), FORMAT_AR("ar"), SORT_TYPE_SELL("sell"), SORT_TYPE_NEW(
            "new"), SORT_TYPE_VIEW("view");

    SearchType(String name) {
        this.name = name;
    }

    String name;

    @Override
    public String toString() {
        return name;
    }
}
