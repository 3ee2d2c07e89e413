// Stand-in for the GalleLio EPUB reader (com.gallelio), written from this project's calls.
package com.gallelio;

/** The reader's settings: the directions in which pages may be turned. */
public class Config {
    private AllowedDirection allowedDirection = AllowedDirection.VERTICAL_AND_HORIZONTAL;

    public enum AllowedDirection {
        VERTICAL_AND_HORIZONTAL
    }

    public Config setAllowedDirection(AllowedDirection direction) {
        allowedDirection = direction;
        return this;
    }

    public AllowedDirection getAllowedDirection() {
        return allowedDirection;
    }
}
