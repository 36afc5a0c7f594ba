/*
 * Loads a splash ad through the SDK and renders it into the given container of the activity. On a
 * successful load the data is kept, the success callback is told, and the SDK's splash events are
 * reduced to the two SplashListener outcomes before rendering starts. Showing maps to onSuccess;
 * close, error and skip all map to onFailure; clicks are ignored. A failed load only reaches
 * errorCallback, and splashListener hears nothing in that case.
 */
package com.ch.xiaolonglong.ad.render.load;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.android.base.callback.Callback;
import com.ch.xiaolonglong.ad.render.listener.SplashListener;
import com.meltezo.adsdkgroup.callback.AdListener;
import com.meltezo.adsdkgroup.callback.AdSplashListener;
import com.meltezo.adsdkgroup.model.splash.CAdSplashData;

public class SplashAdLoader {
    private Activity activity;
    private String slotId;
    private int count;
    private ViewGroup container;
    private int adType;
    private Callback<CAdSplashData> successCallback;
    private Callback<String> errorCallback;
    private SplashListener splashListener;

    /**
     * Unlike AdLoader, this class takes the splash listener here rather than through a setter. A
     * null listener is allowed because every forward below checks it.
     */
    public static SplashAdLoader create(@NonNull Activity activity, String slotId, int count, ViewGroup container, int adType, SplashListener splashListener) {
        SplashAdLoader adLoader = new SplashAdLoader();
        adLoader.activity = activity;
        adLoader.slotId = slotId;
        adLoader.count = count;
        adLoader.container = container;
        adLoader.adType = adType;
        adLoader.splashListener = splashListener;
        return adLoader;
    }

    private CAdSplashData splashData;

    public SplashAdLoader load() {
        com.meltezo.adsdkgroup.loader.AdLoader.loadSplashAd(activity, adType, false, slotId, count, new AdListener<CAdSplashData>() {
            @Override
            public void onSuccess(CAdSplashData splashAdData) {
                splashData = splashAdData;
                if (successCallback != null) {
                    successCallback.back(splashAdData);
                }
                // The listener is attached before renderSplash, so events raised once rendering
                // begins already reach it.
                splashAdData.setSplashAdListener(new AdSplashListener() {
                    @Override
                    public void onAdShow() {
                        if (splashListener != null) {
                            splashListener.onSuccess();
                        }
                    }

                    @Override
                    public void onAdClick() {
                    }

                    // A close reports onFailure even after onAdShow has reported onSuccess, so one
                    // ad can produce both outcomes in that order.
                    @Override
                    public void onAdClose() {
                        if (splashListener != null) {
                            splashListener.onFailure();
                        }
                    }

                    @Override
                    public void onAdError(String errMsg) {
                        if (splashListener != null) {
                            splashListener.onFailure();
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        if (splashListener != null) {
                            splashListener.onFailure();
                        }
                    }
                });
                splashAdData.renderSplash(activity, container);
            }

            @Override
            public void onError(String errorMsg) {
                // The container is left as it is; only the error callback learns of the failure.
                if (errorCallback != null) {
                    errorCallback.back(errorMsg);
                }
            }
        });
        return this;
    }

    public SplashAdLoader setSuccessCallback(Callback<CAdSplashData> successCallback) {
        this.successCallback = successCallback;
        return this;
    }

    public SplashAdLoader setErrorCallback(Callback<String> errorCallback) {
        this.errorCallback = errorCallback;
        return this;
    }
}
