// Stand-in for the GalleLio EPUB reader (com.gallelio), written from this project's calls.
package com.gallelio.model;

/** A highlight in a book; the stand-in makes none. */
public class HighLight {

    /** What happened to a highlight. */
    public enum HighLightAction {
        NEW, DELETE, MODIFY
    }
}
