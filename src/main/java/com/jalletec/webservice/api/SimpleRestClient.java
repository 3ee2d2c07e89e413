/*
 * Sends JSON POSTs outside Retrofit on one shared AsyncHttpClient, and builds the full URL by
 * joining InitMain.baseUrl and the relative path as plain strings.
 */
package com.jalletec.webservice.api;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.StringEntity;

/**
 * Posts a JSON body with android-async-http, for callers that want the raw reply (the category
 * tree). The handler gets its callbacks on the thread that called post, when it has a Looper.
 */
public class SimpleRestClient {

    private static final AsyncHttpClient client = new AsyncHttpClient();

    /**
     * relativeUrl is resolved against InitMain.baseUrl, for example "ws/ws.php".
     */
    public static void post(Context context, String relativeUrl, String jsonBody,
                            ResponseHandlerInterface responseHandler) {
        // No separator is added, so relativeUrl must not start with "/": baseUrl already ends with
        // one. The context lets the library group the request for cancelling.
        client.post(context, InitMain.baseUrl + relativeUrl,
                new StringEntity(jsonBody, ContentType.APPLICATION_JSON),
                "application/json", responseHandler);
    }
}
