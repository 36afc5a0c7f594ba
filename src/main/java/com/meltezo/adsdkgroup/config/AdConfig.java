package com.meltezo.adsdkgroup.config;

import android.app.Application;

/**
 * What the host app hands to AdSdk.init: its application, numeric app id and the signed-in user.
 */
public class AdConfig {
    private Application application;
    private int appId;
    private boolean wxUnbound;
    private boolean debug;
    private long userId;
    private String packageName;
    private String oaid;

    /**
     * Only the Builder creates configs, and unset fields keep Java defaults: 0, false or null.
     */
    private AdConfig() {
    }

    public Application getApplication() {
        return application;
    }

    public int getAppId() {
        return appId;
    }

    public boolean isWxUnbound() {
        return wxUnbound;
    }

    public boolean isDebug() {
        return debug;
    }

    public long getUserId() {
        return userId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getOaid() {
        return oaid;
    }

    public static class Builder {
        private final AdConfig config = new AdConfig();

        public Builder application(Application application) {
            config.application = application;
            return this;
        }

        public Builder appId(int appId) {
            config.appId = appId;
            return this;
        }

        public Builder wxUnbound(boolean wxUnbound) {
            config.wxUnbound = wxUnbound;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder userId(long userId) {
            config.userId = userId;
            return this;
        }

        public Builder packageName(String packageName) {
            config.packageName = packageName;
            return this;
        }

        public Builder oaid(String oaid) {
            config.oaid = oaid;
            return this;
        }

        /**
         * This returns the builder's own instance, so later builder calls still change the config
         * already built.
         */
        public AdConfig build() {
            return config;
        }
    }
}
