/*
 * Shared helpers for the API singletons: they build absolute URLs from two different base hosts
 * and create Retrofit service proxies through ApiClient.
 */
package com.ch.xiaolonglong.remote.api;

import com.android.base.net.ApiClient;
import com.android.base.net.HostConfig;
import com.ch.xiaolonglong.common.net.ServerUrls;

public class ApiBase {

    protected static String withBaseUrl(String apiSuffix) {
        return HostConfig.getBaseUrl() + apiSuffix;
    }

    protected static String withAltUrl(String url) {
        return ServerUrls.getBaseUrl() + url;
    }

    <T> T createService( Class<T> tClass) {
        return ApiClient.getInstance().create(tClass);
    }
}
