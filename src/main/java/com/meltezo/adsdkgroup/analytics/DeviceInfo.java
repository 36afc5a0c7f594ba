/*
 * Holds a snapshot of device, app and account attributes that the analytics and network code read.
 * Screen size, OS version and model are captured by field initialisers, and platform identifiers
 * are read in the constructor. The remaining values are copied from a DeviceInfoBuilder, so AdSdk
 * must already hold an app context when build is called. Boolean flags are exposed as 1 or 0 for
 * reporting, and userId is the only field that can change after construction.
 */
package com.meltezo.adsdkgroup.analytics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.meltezo.adsdkgroup.AdSdk;
import com.meltezo.adsdkgroup.util.AppInfoUtil;

public class DeviceInfo {

    private String os = "android";
    private String osVersion = String.valueOf(android.os.Build.VERSION.SDK_INT);
    /**
     * Both sizes are read once from the app's display metrics at construction time, and later
     * display changes are not picked up.
     */
    private int screenHeight = AdSdk.getInstance().getAppContext().getResources().getDisplayMetrics().heightPixels;
    private int screenWidth = AdSdk.getInstance().getAppContext().getResources().getDisplayMetrics().widthPixels;
    private String model = android.os.Build.MODEL;

    private String androidId;

    private String carrier;

    private String channel;
    private int appId;
    private boolean anonymous;
    private boolean filterRegion;
    private long userId;
    private String vestPackage;
    private String imei;
    private String appVersion;
    // 扩展信息，上报时作为 product 字段
    private String extraInfo;

    /**
     * getDeviceId needs the phone-state permission. Without it the call throws, and the catch
     * below takes over.
     */
    @SuppressLint("MissingPermission")
    public DeviceInfo(DeviceInfoBuilder builder) {
        // A failure here, such as a missing permission, ends the platform reads early. Fields
        // after the failing call stay null, and only androidId gets an empty-string fallback.
        try {
            TelephonyManager tm =
                    (TelephonyManager) AdSdk.getInstance().getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            androidId = Settings.Secure.getString(AdSdk.getInstance().getAppContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // Above API 28 (P), the imei field holds the ANDROID_ID value rather than a telephony
            // id.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.P) {
                imei = Settings.Secure.getString(AdSdk.getInstance().getAppContext().getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            } else {
                imei = tm.getDeviceId();
            }
            appVersion = AppInfoUtil.getAppVersion(AdSdk.getInstance().getAppContext());

            carrier = tm.getNetworkOperatorName();
        } catch (Exception e) {
            e.printStackTrace();
            if (androidId == null) {
                androidId = "";
            }
        }
        // Builder values are copied after the try block, so they are set even when every platform
        // read fails.
        this.channel = builder.channel;
        this.appId = builder.appId;
        this.anonymous = builder.anonymous;
        this.filterRegion = builder.filterRegion;
        this.userId = builder.userId;
        this.vestPackage = builder.vestPackage;
        this.extraInfo = builder.extraInfo;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public long getUserId() {
        return userId;
    }

    /**
     * EventTracker reads userId each time it fills an event, so events sent after this call report
     * the new id.
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getOs() {
        return os;
    }

    public int getAppId() {
        return appId;
    }

    /**
     * Exposed as 1 or 0 because EventTracker puts it into the event as a number.
     */
    public int getAnonymous() {
        return anonymous ? 1 : 0;
    }

    public int getFilterRegion() {
        return filterRegion ? 1 : 0;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public String getChannel() {
        return channel;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getVestPackage() {
        return vestPackage;
    }

    public String getImei() {
        return imei;
    }


    /**
     * Unset fields keep Java defaults: null strings, 0 for appId and userId, false for the
     * flags.
     */
    public static class DeviceInfoBuilder {
        private String channel;
        private int appId;
        private boolean anonymous;
        private boolean filterRegion;
        private long userId;
        private String vestPackage;
        private String extraInfo;

        public DeviceInfoBuilder setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public DeviceInfoBuilder setUserId(long userId) {
            this.userId = userId;
            return this;
        }

        public DeviceInfoBuilder setAppId(int appId) {
            this.appId = appId;
            return this;
        }

        public DeviceInfoBuilder setAnonymous(boolean anonymous) {
            this.anonymous = anonymous;
            return this;
        }

        public DeviceInfoBuilder setFilterRegion(boolean filterRegion) {
            this.filterRegion = filterRegion;
            return this;
        }

        public DeviceInfoBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }


        public DeviceInfoBuilder setVestPackage(String vestPackage) {
            this.vestPackage = vestPackage;
            return this;
        }

        /**
         * The constructor and field initialisers reach AdSdk's app context outside any try block,
         * so AdSdk must provide a context before build runs.
         */
        public DeviceInfo build() {
            return new DeviceInfo(this);
        }
    }
}
