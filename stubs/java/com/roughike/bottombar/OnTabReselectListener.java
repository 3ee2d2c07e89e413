// Stand-in for BottomBar (com.roughike.bottombar), written from this project's calls.
package com.roughike.bottombar;

/**
 * Told the id of the selected tab when it is selected again.
 */
public interface OnTabReselectListener {
    void onTabReSelected(int tabId);
}
