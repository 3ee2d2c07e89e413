/*
 * Pairs each referer constant with a lowercase string, which toString returns in place of the
 * constant name.
 */
package com.jalletec.webservice.enums;

public enum RefererType {
    Category("category"), Vitrin("vitrin"), Search("search"), Notification(
            "notification"), Purchased("purchased"), Favorite("favorite"), Push(
            "push");

    RefererType(String name) {
        this.name = name;
    }

    String name;

    @Override
    public String toString() {
        return name;
    }
}
