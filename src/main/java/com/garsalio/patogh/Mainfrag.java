/*
 * Lets a screen ask its host activity to show another fragment in its place.
 */
package com.garsalio.patogh;

import androidx.fragment.app.Fragment;

/**
 * What the screens ask of the activity that hosts them.
 */
public class Mainfrag {

    public interface FragmentNavigation {
        void pushFragment(Fragment fragment);
    }
}
