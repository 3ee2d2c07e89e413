/*
 * Hands callers the Retrofit from InitMain.init, which has the same server and client.
 */
package com.jalletec.webservice.api;

import retrofit2.Retrofit;

/**
 * Retrofit for sending the push token (gcm_token on ws/ws.php).
 */
public class Init {

    public static Retrofit init() {
        return InitMain.init();
    }
}
