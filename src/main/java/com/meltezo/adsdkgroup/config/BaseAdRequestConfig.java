package com.meltezo.adsdkgroup.config;

/**
 * One ad request: the app's position (requestPosid) plus, once the gateway answered, the chosen
 * ad's id, type and the network's app id and slot id (posId).
 */
public class BaseAdRequestConfig {
    /**
     * How many ads one network request asks for; the loaders keep the extra ones for later calls.
     */
    private static final int AD_COUNT = 3;

    /**
     * Unset numbers stay 0 and unset strings stay null.
     */
    private int requestPosid;
    private long adid;
    private int adType;
    private String appId;
    private String posId;
    private String adPage;
    private int hitAdPostion;
    private boolean goldPosition;
    private boolean defaultAd;
    private int adWidth;
    private int adHight;

    public int getRequestPosid() {
        return requestPosid;
    }

    public long getAdid() {
        return adid;
    }

    public int getAdType() {
        return adType;
    }

    public String getAppId() {
        return appId;
    }

    public String getPosId() {
        return posId;
    }

    public String getAdPage() {
        return adPage;
    }

    public int getHitAdPostion() {
        return hitAdPostion;
    }

    public boolean isGoldPosition() {
        return goldPosition;
    }

    public boolean isDefaultAd() {
        return defaultAd;
    }

    /**
     * Width, height and defaultAd can also be set after build, unlike the fields only the Builder
     * sets.
     */
    public void setDefaultAd(boolean defaultAd) {
        this.defaultAd = defaultAd;
    }

    /**
     * This is always AD_COUNT, 3, and a request cannot change it.
     */
    public int getAdCount() {
        return AD_COUNT;
    }

    public int getAdWidth() {
        return adWidth;
    }

    public void setAdWidth(int adWidth) {
        this.adWidth = adWidth;
    }

    public int getAdHight() {
        return adHight;
    }

    public void setAdHight(int adHight) {
        this.adHight = adHight;
    }

    public static class Builder {
        /**
         * build() returns this same instance, so setting more on the builder afterwards changes
         * the built config.
         */
        private final BaseAdRequestConfig config = new BaseAdRequestConfig();

        public Builder setRequestPosId(int requestPosid) {
            config.requestPosid = requestPosid;
            return this;
        }

        public Builder setAdId(long adId) {
            config.adid = adId;
            return this;
        }

        public Builder setAdType(int adType) {
            config.adType = adType;
            return this;
        }

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setPositionId(String posId) {
            config.posId = posId;
            return this;
        }

        public Builder setAdPage(String adPage) {
            config.adPage = adPage;
            return this;
        }

        /**
         * This is stored as hitAdPostion, which track sends to analytics.
         */
        public Builder setPosition(int position) {
            config.hitAdPostion = position;
            return this;
        }

        public Builder setGoldPostion(boolean gold) {
            config.goldPosition = gold;
            return this;
        }

        public Builder setAdWidth(int width) {
            config.adWidth = width;
            return this;
        }

        public Builder setAdHeight(int height) {
            config.adHight = height;
            return this;
        }

        public BaseAdRequestConfig build() {
            return config;
        }
    }
}
