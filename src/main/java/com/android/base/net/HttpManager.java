package com.android.base.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Holds the one OkHttp client of the app and its logging interceptor (level set by the
 * application: BODY when debugging, NONE otherwise).
 */
public class HttpManager {
    /**
     * volatile so double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile HttpManager instance;

    private final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
    private final OkHttpClient client;

    private HttpManager() {
        // Starts silent; the level can be changed later through getLoggingInterceptor(), and the
        // built client sees it because it holds this same interceptor.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .build();
    }

    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public HttpLoggingInterceptor getLoggingInterceptor() {
        return loggingInterceptor;
    }
}
