package com.garsalio.patogh.common.utils.enum_;

import com.garsalio.patogh.common.base.component.model.ApiCall;

public enum AppApiEnum implements ApiCall {
    Nothing(),
    Login(),
    SendMobile(),
    SendCode(),
    SendPass(),
    /**
     * Firebase: retry can be cancelled, but neither the default retry nor the exit option is
     * shown.
     */
    Firebase(true, false, false),
    /**
     * Same flags for GetUser, AppSettings, Update and Intro: retry cannot be cancelled, and both
     * default retry and exit-app are shown.
     */
    GetUser(false, true, true),
    SignUp(),
    GetVitrine(),
    GetBookList(),
    Download(),
    GetSlide(),
    AppSettings(false, true, true),
    Update(false, true, true),
    Intro(false, true, true),
    WhatsNew(),
    EditProfile(),
    ActiveSessions(),
    RemoveSession();

    public final boolean cancelableRetry;
    public final boolean showDefaultRetry;
    public final boolean showExitApp;

    AppApiEnum(boolean cancelableRetry, boolean showDefaultRetry, boolean showExitApp) {
        this.cancelableRetry = cancelableRetry;
        this.showDefaultRetry = showDefaultRetry;
        this.showExitApp = showExitApp;
    }

    /**
     * Default for every constant without arguments: cancelable retry, default retry shown, no
     * exit-app option.
     */
    AppApiEnum() {
        this(true, true, false);
    }

    @Override
    public boolean isCancelableRetry() {
        return cancelableRetry;
    }

    @Override
    public boolean isShowDefaultRetry() {
        return showDefaultRetry;
    }

    @Override
    public boolean isShowExitApp() {
        return showExitApp;
    }
}
