// Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview), written from this
// project's calls.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/**
 * Changes an item view by its place: 0 at the centre, -1 or 1 one item away and beyond.
 */
public interface DiscreteScrollItemTransformer {
    void transformItem(View item, float position);
}
