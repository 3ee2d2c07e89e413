/*
 * Each constant names an API call and carries three flags about its retry handling, which the
 * ApiCall getters return. The four path constants also hold a server path, which getUrl joins onto
 * InitMain.baseUrl. Constants declared with empty parentheses take the defaults set by the
 * no-argument constructor.
 */
package com.garsalio.patogh.common.utils.enum_;

import com.garsalio.patogh.common.base.component.model.ApiCall;
import com.jalletec.webservice.api.InitMain;

public enum AppApiEnum implements ApiCall {
    Nothing(),
    Login(),
    SendMobile(),
    SendCode(),
    SendPass(),
    Firebase(true, false, false),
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
    RemoveSession(),
    /** The web pages that the library's shortcuts open, by their path on the server. */
    StorePath("store"),
    RegisterPath("cart"),
    ResetPasswordPath("profile"),
    ChargePath("league");

    public final boolean cancelableRetry;
    public final boolean showDefaultRetry;
    public final boolean showExitApp;
    /**
     * This stays empty for every constant built without a path, so getUrl then returns
     * InitMain.baseUrl unchanged; for StorePath it returns baseUrl followed directly by "store",
     * with no separator added.
     */
    private String path = "";

    AppApiEnum(boolean cancelableRetry, boolean showDefaultRetry, boolean showExitApp) {
        this.cancelableRetry = cancelableRetry;
        this.showDefaultRetry = showDefaultRetry;
        this.showExitApp = showExitApp;
    }

    AppApiEnum(String path) {
        // Chaining to the no-argument constructor gives each path constant the flags true, true,
        // false before its path is set.
        this();
        this.path = path;
    }

    /** The page's address on the server that the base_url resource names. */
    public String getUrl() {
        return InitMain.baseUrl + path;
    }

    /**
     * The defaults are cancelable retry and default retry shown, with the exit option hidden.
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
