package com.meltezo.adsdkgroup.model;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

import java.util.function.Consumer;

/**
 * Common part of the splash and video ad kinds: the request the ad answered and the app's listener,
 * which hears the ad's events once set.
 */
public abstract class CAdEvents<L> {
    protected BaseAdRequestConfig config;
    protected L listener;

    protected CAdEvents(BaseAdRequestConfig config) {
        this.config = config;
    }

    public int getAdType() {
        // config must not be null here, unlike CAdBase.getAdType, which returns 0 without one.
        return config.getAdType();
    }

    /**
     * Reports the ad action ("show", "click"; null for none) to analytics, then tells the listener.
     */
    protected void fire(String action, Consumer<L> event) {
        if (action != null) {
            // Splash and video events are always tracked with isDownload false.
            CAdBase.track(action, config, false);
        }
        if (listener != null) {
            event.accept(listener);
        }
    }
}
