package com.android.base.config;

import android.os.Bundle;

import com.android.base.controller.SingletonController;

@SuppressWarnings("ALL")
public class AppConfigHolder {
    private static AppConfig config;

    public static SingletonController<AppConfigHolder> holder = new SingletonController<AppConfigHolder>() {
        @Override
        protected AppConfigHolder create(Bundle data) {
            return new AppConfigHolder();
        }
    };

    /**
     * Filling the static config is a side effect of construction, so building the holder is what
     * makes getConfig non-null.
     */
    private AppConfigHolder() {
        config = new DefaultAppConfig();
    }

    /**
     * Relies on holder.init() reaching the constructor above. If it doesn't, null is returned.
     */
    public static AppConfig getConfig() {
        if (config == null) {
            holder.init();
        }
        return config;
    }
}
