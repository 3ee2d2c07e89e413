/*
 * Builds a new Retrofit on every call, but all of them share one OkHttpClient. Retrofit rejects a
 * null baseUrl, so baseUrl must be set before the first call. Gson's @Expose is honoured only by a
 * Gson built with excludeFieldsWithoutExposeAnnotation; GsonConverterFactory.create() uses a
 * default Gson.
 */
package com.jalletec.webservice.api;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit instances for Apis. Every request, and SimpleRestClient's, goes to the one
 * server at baseUrl; the paths in Apis (ws/ws.php, ws/index.php, comments/) are relative to it.
 */
public class InitMain {

    /**
     * The server's address, ending in "/". App.onCreate sets it from a string resource before any
     * request is built.
     */
    public static String baseUrl;

    /**
     * One client serves every Retrofit built here, so they share its connection pool and threads
     * instead of each opening its own.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * The main API on ws/ws.php. Calls return RxJava 1 Observables and bodies go through Gson.
     */
    public static Retrofit init() {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * The push list on ws/index.php.
     */
    public static Retrofit initPush() {
        // Builds the same configuration as init, so push calls use the same base URL, adapters and
        // client.
        return init();
    }

    /**
     * The contact form on comments/.
     */
    public static Retrofit initAppComment() {
        // Also built exactly as init, so the contact form shares the base URL and client.
        return init();
    }
}
