/*
 * Fixed display settings for a fragment, served through FragmentConfigurator: a loading flag,
 * toolbar, bottom navigation, full screen, soft input mode and a menu resource. Each short
 * constructor fills every value it does not take with the same defaults: toolbar, bottom
 * navigation and full screen false, and no menu. DEFAULT uses the boolean constructor, so its
 * input mode is SOFT_INPUT_ADJUST_PAN. FORM uses the int constructor, which sets showLoading to
 * true and its input mode to SOFT_INPUT_ADJUST_RESIZE.
 */
package com.garsalio.patogh.common.utils.enum_;

import android.view.WindowManager;

import com.garsalio.patogh.common.base.data.FragmentConfigurator;

public enum AppFragmentEnum implements FragmentConfigurator {
    DEFAULT(true),
    FORM(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    public final boolean showLoading;
    public final boolean showToolbar;
    public final boolean showBottomNavigation;
    public final boolean fullScreen;
    public final int inputMode;
    /**
     * Both constants pass null here, so menu() returns null for each of them.
     */
    public final Integer menuResId;

    AppFragmentEnum(boolean showLoading, boolean showToolbar, boolean showBottomNavigation,
                    boolean fullScreen, int inputMode, Integer menuResId) {
        this.showLoading = showLoading;
        this.showToolbar = showToolbar;
        this.showBottomNavigation = showBottomNavigation;
        this.fullScreen = fullScreen;
        this.inputMode = inputMode;
        this.menuResId = menuResId;
    }

    AppFragmentEnum(boolean showLoading) {
        // DEFAULT(true) comes through here and ends up with showLoading true, pan input mode and
        // every other flag false.
        this(showLoading, false, false, false, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN, null);
    }

    AppFragmentEnum(int inputMode) {
        this(true, false, false, false, inputMode, null);
    }

    @Override
    public boolean isFullScreen() {
        return fullScreen;
    }

    public boolean isShowBottomNavigation() {
        return showBottomNavigation;
    }

    @Override
    public boolean isShowLoading() {
        return showLoading;
    }

    @Override
    public boolean isShowToolbar() {
        return showToolbar;
    }

    @Override
    public Integer menu() {
        return menuResId;
    }

    @Override
    public int softInputMode() {
        return inputMode;
    }

}
