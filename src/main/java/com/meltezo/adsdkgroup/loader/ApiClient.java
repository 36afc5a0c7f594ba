/*
 * Lazily builds one OkHttp client and one Retrofit instance, then hands out service proxies from
 * them. The constructor sets up OkHttp first, adding logging, the converter factory's own
 * interceptor and a header interceptor filled from DeviceInfo. It then builds Retrofit on that
 * client with RxJava2 call adaptation and the same converter factory. The base URL is chosen once,
 * by the host app's debuggable flag.
 */
package com.meltezo.adsdkgroup.loader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import com.meltezo.adsdkgroup.AdSdk;
import com.meltezo.adsdkgroup.analytics.DeviceInfo;
import com.meltezo.adsdkgroup.util.AppInfoUtil;
import com.meltezo.adsdkgroup.net.gson.GsonConverterFactory;

/**
 * Single HTTP stack for the SDK; building it reads AdSdk context and device info, so AdSdk
 * must be initialised before the first getInstance.
 */
public class ApiClient {
    private Retrofit retrofit;
    private OkHttpClient okHttpClient;

    private ApiClient() {
        GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create();
        // Order matters here: initRetrofit passes okHttpClient to its builder, so initOkHttp must
        // run first.
        initOkHttp(gsonConverterFactory);
        initRetrofit(gsonConverterFactory);
    }

    private void initRetrofit(GsonConverterFactory gsonConverterFactory) {
        String baseUrl;
        // The environment is fixed when the singleton is built and cannot switch later in the
        // process.
        if (isDebuggable(AdSdk.getInstance().getAppContext())) {
            baseUrl = "http://test.adserver.example/";
        } else {
            baseUrl = "https://api.adserver.example/";
        }
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(gsonConverterFactory)
                .baseUrl(baseUrl)
                .build();
    }

    /**
     * The interceptor is created with the library's default level, which logs nothing until a
     * level is set.
     */
    private HttpLoggingInterceptor loggingInterceptor;

    private void initOkHttp(GsonConverterFactory gsonConverterFactory) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        DeviceInfo deviceInfo = AdSdk.getInstance().getDeviceInfo();
        // Header values are captured once here; later DeviceInfo changes, such as a new user id,
        // do not reach requests.
        CommonParamsInterceptor commonParams = new CommonParamsInterceptor.Builder()
                .addHeader("deviceId", deviceInfo.getAndroidId())
                .addHeader("brand", android.os.Build.BRAND)
                .addHeader("gps", "0,0")
                .addHeader("appVersion", AppInfoUtil.getAppVersion(AdSdk.getInstance().getAppContext()))
                .addHeader("os", "android")
                .addHeader("channel", deviceInfo.getChannel())
                .addHeader("romVersion", android.os.Build.VERSION.RELEASE)
                .addHeader("osVersion", Build.VERSION.SDK_INT)
                .addHeader("appId", deviceInfo.getAppId())
                .build();
        // Application interceptors run in the order added, so logging sees each request before the
        // converter's interceptor and the common headers apply. Connect, write and read are each
        // limited to 20 seconds separately.
        builder
                .retryOnConnectionFailure(true)
                .addInterceptor(this.loggingInterceptor = new HttpLoggingInterceptor())
                .addInterceptor(gsonConverterFactory.getInterceptor())
                .addInterceptor(commonParams)
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS);

        okHttpClient = builder.build();

    }


    public static ApiClient getInstance() {
        return ApiClient.Holder.instance;
    }

    /**
     * The class loader initialises instance on the first getInstance call, exactly once even when
     * first calls race.
     */
    private static class Holder {
        private static final ApiClient instance = new ApiClient();
    }

    /**
     * Each call makes a new proxy, and ServiceLocator caches them per interface.
     */
    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * Tests FLAG_DEBUGGABLE in the app's ApplicationInfo. Any exception, such as one from a null
     * context, yields false.
     */
    public static boolean isDebuggable(Context context) {
        boolean debuggable = false;

        try {
            ApplicationInfo appinfo = context.getApplicationInfo();
            debuggable = (0 != (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {

        }

        return debuggable;
    }
}
