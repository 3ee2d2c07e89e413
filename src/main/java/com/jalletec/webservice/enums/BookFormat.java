/*
 * Pairs each book format with the lowercase string that toString returns.
 */
package com.jalletec.webservice.enums;

public enum BookFormat {
    /**
     * Electronic combines the Pdf and Epub strings, separated by a comma.
     */
    All(""), Pdf("pdf"), Epub("epub"), Physical("physical"), Demo("demo"), Ar(
            "ar"), Electronic("pdf,epub");

    BookFormat(String name) {
        this.name = name;
    }

    String name;

    @Override
    public String toString() {
        return name;
    }
}
