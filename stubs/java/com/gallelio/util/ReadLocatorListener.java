// Stand-in for the GalleLio EPUB reader (com.gallelio), written from this project's calls.
package com.gallelio.util;

import com.gallelio.model.locators.ReadLocator;

/** Told of the reader's place each time it changes. */
public interface ReadLocatorListener {
    void saveReadLocator(ReadLocator readLocator);
}
