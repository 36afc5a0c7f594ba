package com.meltezo.adsdkgroup.model.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.meltezo.adsdkgroup.callback.AdSplashListener;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * GDT splash (type 1006). Nothing is fetched until renderSplash, which fetches and shows in one go.
 */
public class CAdDataGdtSplash extends CAdSplashData {
    /**
     * This fetch delay is given to SplashAD in milliseconds.
     */
    private static final int FETCH_TIMEOUT = 3000;

    public CAdDataGdtSplash(Activity activity, BaseAdRequestConfig config) {
        super(config);
    }

    @Override
    public void renderSplash(Activity activity, ViewGroup container) {
        SplashAD splashAD = new SplashAD(activity, config.getAppId(), config.getPosId(), new SplashADListener() {
            @Override
            public void onADDismissed() {
                // Dismiss and no-ad are passed to the listener only and never tracked.
                fire(null, AdSplashListener::onAdClose);
            }

            @Override
            public void onNoAD(AdError error) {
                // Example: code 5004 with message "no ad" gives "5004no ad", with no separator.
                fire(null, l -> l.onAdError(error.getErrorCode() + error.getErrorMsg()));
            }

            @Override
            public void onADPresent() {
                fire("show", AdSplashListener::onAdShow);
            }

            @Override
            public void onADClicked() {
                fire("click", AdSplashListener::onAdClick);
            }

            @Override
            public void onADTick(long millisUntilFinished) {
            }
        }, FETCH_TIMEOUT);
        // Each call builds a new SplashAD and fetches again.
        splashAD.fetchAndShowIn(container);
    }
}
