/*
 * Collects device, app, location and user fields into one static map. Most fields are filled once,
 * on first call, and kept for every later call. The gps entry is rewritten on each call, and
 * accessKey is rebuilt from the current user. Every caller receives the same mutable map, so
 * entries a caller adds or changes stay in it for later calls.
 */
package com.ch.xiaolonglong.remote.callback;

import android.os.Build;
import android.support.v4.util.ArrayMap;

import com.android.base.config.AppConfigHolder;
import com.android.base.device.DeviceInfo;
import com.android.base.util.StringUtils;
import com.ch.xiaolonglong.application.App;
import com.ch.xiaolonglong.common.util.LocationManager;

import java.util.Map;

public class CommonParams {
    private static Map<String, Object> commonParams = new ArrayMap<>();

    public static Map<String, Object> getCommonParams() {
        // Each key is added only when absent, so the first value read sticks: a deviceId or
        // channel that is null on the first call stays null, because containsKey is true for a key
        // mapped to null.
        if (!commonParams.containsKey("deviceId")) {
            commonParams.put("deviceId", DeviceInfo.deviceId);
        }

        if (!commonParams.containsKey("brand")) {
            commonParams.put("brand", Build.MANUFACTURER);
        }
        if (!commonParams.containsKey("bs")) {
            commonParams.put("bs", "default");
        }
        if (!commonParams.containsKey("appVersion")) {
            commonParams.put("appVersion", "1.0.2");
        }
        if (!commonParams.containsKey("os")) {
            commonParams.put("os", "android");
        }
        if (!commonParams.containsKey("channel")) {
            commonParams.put("channel", DeviceInfo.channel);
        }
        if (!commonParams.containsKey("romVersion")) {
            commonParams.put("romVersion", "default");
        }
        if (!commonParams.containsKey("osVersion")) {
            commonParams.put("osVersion", Build.VERSION.RELEASE);
        }
        if (!commonParams.containsKey("pkg")) {
            commonParams.put("pkg", "com.ch.xiaolonglong");
        }
        if (!commonParams.containsKey("pkgId")) {
            commonParams.put("pkgId", AppConfigHolder.getConfig().getPkgId());
        }
        if (!commonParams.containsKey("appId")) {
            commonParams.put("appId", AppConfigHolder.getConfig().getAppId());
        }
        // Latitude and longitude are joined with a comma, for example 30.5,114.3, and overwritten
        // every time.
        commonParams.put("gps", LocationManager.getLatitude() + "," + LocationManager.getLongitude());

        // accessKey is only set when a user exists and has an id; after logout the old key is
        // dropped from the map.
        commonParams.remove("accessKey");
        if (App.user() != null) {
            String userId = App.user().getUserId();
            if (StringUtils.isNotEmpty(userId)) {
                commonParams.put("accessKey", userId);
            }
        }

        return commonParams;
    }
}
