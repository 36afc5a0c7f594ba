/*
 * Appends query parameters to a URL through one shared, reused builder. from resets the single
 * static instance to a new URL, the append methods add key=value pairs, and getUrl reads the
 * result. Because every call to from changes the same object, each chain must be finished with
 * getUrl before the next from. appendCommonParams adds device, app, user and environment fields in
 * a fixed order.
 */
package com.ch.xiaolonglong.common.util;

import android.os.Build;
import android.text.TextUtils;

import com.android.base.config.AppConfigHolder;
import com.android.base.helper.Pref;
import com.android.base.device.DeviceInfo;
import com.android.base.net.ApiEnvironment;
import com.ch.xiaolonglong.application.App;

public class UrlBuilder {

    private String url;

    private static UrlBuilder instance;

    private UrlBuilder(String url) {
        this.url = url;
    }

    private UrlBuilder resetUrl(String url) {
        this.url = url;
        return this;
    }

    public static UrlBuilder from(String url) {
        if (instance == null) {
            instance = new UrlBuilder(url);
        } else {
            instance.resetUrl(url);
        }
        return instance;
    }

    public UrlBuilder appendParam(String key, String value) {
        // Null values are skipped, so a missing field adds no key at all rather than key=null.
        if (value == null) return this;
        String pair = key + "=" + value;
        // A pair whose exact text is already in the URL is not added again. The first pair gets ?
        // and later pairs get &, and values are appended as given, with no encoding. For example,
        // "a/b" plus (os, android) gives "a/b?os=android", and then (rom, default) gives
        // "a/b?os=android&rom=default".
        if (!url.contains(pair)) {
            if (url.contains("?")) {
                pair = "&" + pair;
            } else {
                pair = "?" + pair;
            }
            url += pair;
        }
        return this;
    }

    public UrlBuilder appendParam(String key, int value) {
        return appendParam(key, String.valueOf(value));
    }


    public UrlBuilder appendEnv() {
        return appendParam("env", ApiEnvironment.current());
    }

    public UrlBuilder appendPackage() {
        return appendParam("pkg", "com.ch.xiaolonglong");
    }

    public UrlBuilder appendAppVersion() {
        return appendParam("appVersion", DeviceInfo.versionName);
    }

    public UrlBuilder appendDeviceId() {
        return appendParam("deviceId", DeviceInfo.deviceId);
    }

    public UrlBuilder appendBrand() {
        return appendParam("brand", android.os.Build.MANUFACTURER);
    }

    public UrlBuilder appendOs() {
        return appendParam("os", "android");
    }

    public UrlBuilder appendChannel() {
        return appendParam("channel", DeviceInfo.channel);
    }

    public UrlBuilder appendRom() {
        return appendParam("rom", "default");
    }

    public UrlBuilder appendOsVersion() {
        return appendParam("osVersion", android.os.Build.VERSION.RELEASE);
    }

    public UrlBuilder appendAccessKey() {
        return appendParam("accessKey", App.user().getAccessKey());
    }

    private UrlBuilder appendUserId() {
        return appendParam("userId", App.userId());
    }

    public UrlBuilder appendCommonParams() {
        // The call order fixes the parameter order in the URL; immersion is always 1, and isPass
        // is 1 when the ui_status preference is true, otherwise 0.
        return appendDeviceId()
                .appendBrand()
                .appendAppVersion()
                .appendOs()
                .appendChannel()
                .appendRom()
                .appendOsVersion()
                .appendAccessKey()
                .appendUserId()
                .appendEnv()
                .appendPackage()
                .appendParam("immersion",1)
                .appendParam("appId", AppConfigHolder.getConfig().getAppId())
                .appendParam("pkgId", AppConfigHolder.getConfig().getPkgId())
                .appendParam("isPass", Pref.getBoolean("ui_status", false) ? 1 : 0);
    }

    public String getUrl() {
        return url;
    }

    public UrlBuilder replaceParam(String key, String value) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key)) {
            // The key is used as a regular expression, and each key=... run up to the next & is
            // replaced; for example, key id and value 7 turn "?id=3&x=1" into "?id=7&x=1". An
            // empty url or key, or a key not found in the URL, leaves the URL unchanged.
            url = url.replaceAll("(" + key + "=[^&]*)", key + "=" + value);
        }
        return this;
    }
}
