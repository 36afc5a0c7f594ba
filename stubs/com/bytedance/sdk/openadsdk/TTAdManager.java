// Stand-in for the Pangle (Toutiao) ad SDK's TTAdManager: holds the app id the ad natives load with.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    private String appId;
    private String name;

    public TTAdManager setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public TTAdManager setName(String name) {
        this.name = name;
        return this;
    }

    public void requestPermissionIfNecessary(Context context) {
    }

    public TTAdManager setDirectDownloadNetworkType(int... types) {
        return this;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(this, context.getApplicationContext());
    }
}
