package com.meltezo.adsdkgroup.model.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.meltezo.adsdkgroup.callback.AdSplashListener;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdEvents;

/**
 * A splash ad of any network: set the listener, then renderSplash shows it in the container.
 */
public abstract class CAdSplashData extends CAdEvents<AdSplashListener> {

    public CAdSplashData(BaseAdRequestConfig config) {
        super(config);
    }

    /**
     * Events fired before this is set reach analytics only.
     */
    public void setSplashAdListener(AdSplashListener splashListener) {
        this.listener = splashListener;
    }

    public abstract void renderSplash(Activity activity, ViewGroup container);
}
