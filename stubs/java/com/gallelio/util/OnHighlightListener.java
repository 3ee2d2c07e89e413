// Stand-in for the GalleLio EPUB reader (com.gallelio), written from this project's calls.
package com.gallelio.util;

import com.gallelio.model.HighLight;

/** Told of each highlight made, changed or deleted. */
public interface OnHighlightListener {
    void onHighlight(HighLight highlight, HighLight.HighLightAction type);
}
