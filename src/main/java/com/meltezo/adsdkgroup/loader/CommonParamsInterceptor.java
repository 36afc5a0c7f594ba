/*
 * OkHttp interceptor that stamps a fixed set of headers and query parameters onto every request
 * passing through it. Values are collected through the nested Builder, which writes straight into
 * a single interceptor instance. Each intercept call rebuilds the URL and request from the
 * incoming one before proceeding down the chain.
 */
package com.meltezo.adsdkgroup.loader;

import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CommonParamsInterceptor implements Interceptor {
    private Map<String, String> headers;
    private Map<String, String> queryParams;

    public CommonParamsInterceptor() {
        headers = new HashMap<>();
        queryParams = new HashMap<>();
    }

    // 使用建造者模式添加公共请求头
    public static class Builder {
        CommonParamsInterceptor interceptor;

        public Builder() {
            interceptor = new CommonParamsInterceptor();
        }

        /**
         * A repeated key overwrites the earlier value in the map. Values must be non-null by the
         * time a request runs, because OkHttp's addHeader rejects null.
         */
        public Builder addHeader(String key, String value) {
            interceptor.headers.put(key, value);
            return this;
        }


        /**
         * Int values are stored as their decimal string, for example 29 becomes "29".
         */
        public Builder addHeader(String key, int value) {
            return addHeader(key, String.valueOf(value));
        }

        public CommonParamsInterceptor build() {
            return interceptor;
        }
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Log.d("HttpCommonInterceptor", "add common params");
        /*
         * the original request
         */
        Request originalRequest = chain.request();
        /*
         * add common query parameters to the original url
         */
        HttpUrl.Builder originalUrlBuilder = originalRequest.url().newBuilder()
                .scheme(originalRequest.url().scheme())
                .host(originalRequest.url().host());
        // addQueryParameter appends, so a parameter the URL already has under the same name ends
        // up duplicated.
        if (queryParams.size() > 0) {
            Set<Map.Entry<String, String>> params = queryParams.entrySet();
            for (Map.Entry<String, String> item : params) {
                originalUrlBuilder.addQueryParameter(item.getKey(), item.getValue());
            }
        }
        /*
         * create a request builder
         */
        Request.Builder requestBuilder = originalRequest.newBuilder();
        // Method and body carry over unchanged, so only the URL and the headers differ from the
        // incoming request.
        requestBuilder.method(originalRequest.method(), originalRequest.body())
                .url(originalUrlBuilder.build());
        /*
         * add common headers to the original request
         */
        if (headers.size() > 0) {
            Set<Map.Entry<String, String>> headerSet = headers.entrySet();
            for (Map.Entry<String, String> item : headerSet) {
                // addHeader appends, so a header the request already carries under the same name
                // is sent twice rather than replaced.
                requestBuilder.addHeader(item.getKey(), item.getValue());
            }
        }

        return chain.proceed(requestBuilder.build());
    }
}
