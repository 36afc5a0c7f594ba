package com.android.base.config;

import android.support.annotation.NonNull;

public interface AppConfig {

    @NonNull
    int getPlatformId();

    @NonNull
    int getAppIndex();

    @NonNull
    String getAppNameCn();

    @NonNull
    String getAppName();

    @NonNull
    String getWechatAppId();

    @NonNull
    String getWechatAppSecret();

    @NonNull
    String getQqAppId();

    int getServerId();

    String getBuglyAppId();

    String getCompanyName();

    String getQqGroup();

    String getAppId();

    String getPkgId();
}
