package com.meltezo.adsdkgroup.model.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.meltezo.adsdkgroup.callback.AdSplashListener;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdBase;

/**
 * A splash ad of any network: set the listener, then renderSplash shows it in the container.
 */
public abstract class CAdSplashData {
    protected BaseAdRequestConfig config;
    protected AdSplashListener splashListener;

    public CAdSplashData(BaseAdRequestConfig config) {
        this.config = config;
    }

    public int getAdType() {
        return config.getAdType();
    }

    public void setSplashAdListener(AdSplashListener splashListener) {
        this.splashListener = splashListener;
    }

    public abstract void renderSplash(Activity activity, ViewGroup container);

    protected void notifyShow() {
        CAdBase.track("show", config, false);
        if (splashListener != null) splashListener.onAdShow();
    }

    protected void notifyClick() {
        CAdBase.track("click", config, false);
        if (splashListener != null) splashListener.onAdClick();
    }

    protected void notifyClose() {
        if (splashListener != null) splashListener.onAdClose();
    }

    protected void notifySkip() {
        if (splashListener != null) splashListener.onAdSkip();
    }

    protected void notifyError(String msg) {
        if (splashListener != null) splashListener.onAdError(msg);
    }
}
