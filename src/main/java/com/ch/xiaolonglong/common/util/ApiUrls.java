/*
 * Builds request URLs by passing either a path joined to the configured base URL or a full URL
 * through UrlBuilder, which appends the shared common parameters.
 */
package com.ch.xiaolonglong.common.util;

import com.android.base.net.HostConfig;

public class ApiUrls {
    public static String buildApiUrl(String path) {
        return UrlBuilder.from(HostConfig.getBaseUrl() + path)
                .appendCommonParams()
                .getUrl();
    }

    public static String buildUrl(String url){
        return UrlBuilder.from(url)
                .appendCommonParams()
                .getUrl();
    }
}
