package com.meltezo.adsdkgroup.model.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.meltezo.adsdkgroup.callback.AdSplashListener;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/**
 * Toutiao splash (type 1001), already loaded; renderSplash puts its view in the container.
 */
public class CAdDataTTSplash extends CAdSplashData {
    private final TTSplashAd splashAd;

    public CAdDataTTSplash(TTSplashAd splashAd, BaseAdRequestConfig config) {
        super(config);
        this.splashAd = splashAd;
    }

    @Override
    public void renderSplash(Activity activity, ViewGroup container) {
        splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                fire("click", AdSplashListener::onAdClick);
            }

            @Override
            public void onAdShow(View view, int type) {
                fire("show", AdSplashListener::onAdShow);
            }

            @Override
            public void onAdSkip() {
                // Skip and time over reach the listener without tracking, and time over counts as
                // a close.
                fire(null, AdSplashListener::onAdSkip);
            }

            @Override
            public void onAdTimeOver() {
                fire(null, AdSplashListener::onAdClose);
            }
        });
        // Anything already in the container is replaced by the splash view.
        container.removeAllViews();
        container.addView(splashAd.getSplashView());
    }
}
