/*
 * An event carrying the fragment that the profile tab should place in its frame next.
 */
package com.garsalio.patogh.bus;

import androidx.fragment.app.Fragment;

/**
 * Asks the profile tab to show another of its login screens in its frame.
 */
public class UpdateFrag {

    private final Fragment fragment;

    public UpdateFrag(Fragment fragment) {
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
