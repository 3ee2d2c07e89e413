/*
 * Returns the Retrofit from InitMain.init, so notification calls share its base URL, converters
 * and OkHttpClient.
 */
package com.jalletec.webservice.notification;

import com.jalletec.webservice.api.InitMain;

import retrofit2.Retrofit;

/**
 * Retrofit for the notification service, which lives on the same server as the main API.
 */
public class InitNotif {

    public static Retrofit setup() {
        return InitMain.init();
    }
}
