package com.garsalio.patogh;

import static org.junit.Assert.assertTrue;

import com.garsalio.patogh.view.category.CategoryFrag;
import com.garsalio.patogh.view.library.fragment.LibraryFrag;
import com.garsalio.patogh.view.profile.fragment.ProfileFrag;
import com.garsalio.patogh.view.search.fragment.SearchFrag;
import com.garsalio.patogh.view.vitrin.VitrinFrag;
import com.roughike.bottombar.BottomBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnHomeAndEachTabOpensItsRoot() {
        MainActivity activity = Screens.startMain();
        BottomBar bar = activity.findViewById(R.id.bottomBar);
        assertTrue(Screens.current(activity) instanceof VitrinFrag);
        bar.selectTabWithId(R.id.bb_menu_favorites);
        Screens.idle();
        assertTrue(Screens.current(activity) instanceof CategoryFrag);
        bar.selectTabWithId(R.id.bb_menu_nearby);
        Screens.idle();
        assertTrue(Screens.current(activity) instanceof SearchFrag);
        bar.selectTabWithId(R.id.bb_menu_friends);
        Screens.idle();
        assertTrue(Screens.current(activity) instanceof LibraryFrag);
        bar.selectTabWithId(R.id.bb_menu_food);
        Screens.idle();
        assertTrue(Screens.current(activity) instanceof ProfileFrag);
        bar.selectTabWithId(R.id.bb_menu_recents);
        Screens.idle();
        assertTrue(Screens.current(activity) instanceof VitrinFrag);
    }
}
