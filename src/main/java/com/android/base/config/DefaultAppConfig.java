package com.android.base.config;

import android.support.annotation.NonNull;

@SuppressWarnings("ALL")
public class DefaultAppConfig implements AppConfig {

    @NonNull
    @Override
    public int getPlatformId() {
        return 4;
    }

    @NonNull
    @Override
    public int getAppIndex() {
        return 17;
    }

    @NonNull
    @Override
    public String getAppNameCn() {
        return "合并小龙龙";
    }

    @NonNull
    @Override
    public String getAppName() {
        return "MergeDragon";
    }

    @NonNull
    @Override
    public String getWechatAppId() {
        return "YOUR_WECHAT_APP_ID";
    }

    @NonNull
    @Override
    public String getWechatAppSecret() {
        return "";
    }

    @NonNull
    @Override
    public String getQqAppId() {
        return "YOUR_QQ_APP_ID";
    }

    @Override
    public int getServerId() { return 40001; }

    @Override
    public String getBuglyAppId() {
        return "YOUR_BUGLY_APP_ID";
    }

    @Override
    public String getCompanyName() {
        return "示例网络工作室";
    }

    @Override
    public String getQqGroup() {
        return "YOUR_QQ_GROUP";
    }

    @Override
    public String getAppId() {
        return String.valueOf(getAppIndex());
    }

    @Override
    public String getPkgId() {
        return String.valueOf(getServerId());
    }
}
