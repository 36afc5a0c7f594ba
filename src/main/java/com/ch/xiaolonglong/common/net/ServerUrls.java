package com.ch.xiaolonglong.common.net;

import com.android.base.net.ApiEnvironment;

/**
 * Base URL of the news server, per environment; ends with '/'.
 */
public class ServerUrls {

    public static String getBaseUrl() {
        return ApiEnvironment.isProduction() ? "https://news.dragon.example/" : "http://news-test.example:8011/";
    }
}
