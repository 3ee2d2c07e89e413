// Stand-in for BottomBar (com.roughike.bottombar), written from this project's calls.
package com.roughike.bottombar;

/**
 * Told the id of a tab that becomes selected.
 */
public interface OnTabSelectListener {
    void onTabSelected(int tabId);
}
