/*
 * Shared constants: download status codes, keys for extras and stored values, pseudo-category ids
 * and action tokens. CallWeb reads the user id through Hawk under KEY_USERID.
 */
package com.garsalio.patogh.constant;

public class Tags
{
    /**
     * Status codes are distinct consecutive integers from 0 to 8. Any code that compares or stores
     * statuses by value depends on these exact numbers, so new states must not reuse one.
     */
    public final static int STATUS_NOT_DOWNLOAD = 0;
    public final static int STATUS_CONNECTING = 1;
    public final static int STATUS_CONNECT_ERROR = 2;
    public final static int STATUS_DOWNLOADING = 3;
    public final static int STATUS_PAUSED = 4;
    public final static int STATUS_DOWNLOAD_ERROR = 5;
    public final static int STATUS_COMPLETE = 6;
    public final static int STATUS_INSTALLED = 7;
    public final static int STATUS_NOT_EXIST = 8;


    /**
     * Each extra key's string equals its constant name, so no two keys collide when they are put
     * into the same bundle or map.
     */
    public final static String EXTRA_CAT_ID = "EXTRA_CAT_ID";
    public final static String EXTRA_IMAGE = "EXTRA_IMAGE";
    public final static String EXTRA_ITEM_ID = "EXTRA_ITEM_ID";

    public final static String EXTRA_REQUEST= "EXTRA_REQUEST";
    public final static String EXTRA_TITLE = "EXTRA_TITLE";
    public final static String EXTRA_SUB_TITLE = "EXTRA_SUB_TITLE";
    public final static String EXTRA_CAT_TYPE = "EXTRA_CAT_TYPE";
    public final static String EXTRA_REFERER = "EXTRA_REFERER";
    public final static String EXTRA_REFERER_TYPE = "EXTRA_REFERER_TYPE";
    public final static String EXTRA_BOOK_ID = "EXTRA_BOOK_ID";
    public final static String EXTRA_CAT_NAME = "EXTRA_CAT_NAME";
    public final static String EXTRA_USERNAME= "EXTRA_USERNAME";

    /**
     * Every storage key below is also spelled as its own name; USER_MOBILE simply lacks the KEY_
     * prefix.
     */
    public final static String KEY_OLD_DB_COPIED= "KEY_OLD_DB_COPIED";

    /**
     * Pseudo-category ids are negative and distinct: -1 all, -2 pdf, -3 epub, -4 demo.
     */
    public final static int DB_CAT_ID_ALL = -1;
    public final static int DB_CAT_ID_PDF = -2;
    public final static int DB_CAT_ID_EPUB = -3;
    public final static int DB_CAT_ID_DEMO = -4;

    /**
     * Lowercase action tokens that are sent as plain strings.
     */
    public final static String ACTION_ADD = "add";
    public final static String ACTION_DEL = "del";

    public final static String IS_LOGIN = "IS_LOGIN";


    /**
     * KEY_USERID is read by CallWeb's constructor and by acvtiveCode to fill the user id they
     * send.
     */
    public final static String KEY_USERNAME = "KEY_USERNAME";
    public final static String KEY_USERID = "KEY_USERID";
    public final static String USER_MOBILE = "USER_MOBILE";
    public final static String KEY_FIRST_NAME = "KEY_FIRST_NAME";
    public final static String KEY_LAST_NAME = "KEY_LAST_NAME";
    public final static String KEY_CREDITE = "KEY_CREDITE";
    public final static String KEY_AVATAR= "KEY_AVATAR";
    public final static String KEY_LOGIN_DETAILS= "KEY_LOGIN_DETAILS";
    public final static String KEY_LANGUAGE= "KEY_LANGUAGE";

    public final static String KEY_LAST_READ_BOOKS= "KEY_LAST_READ_BOOKS";

    public final static String KEY_FIRST_RUN= "KEY_FIRST_RUN";
    public final static String KEY_ANDROID_GOING_TO= "KEY_ANDROID_GOING_TO";
    public final static String KEY_IS_LIST= "KEY_IS_LIST";
}
