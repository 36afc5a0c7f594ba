/*
 * Entry point that keeps app-wide ad settings in static fields and routes each ad request to a
 * network-specific loader by the config's numeric ad type. init must run before any load, because
 * GdtNativeLoader reads the app context from here. Each of the three load methods first records a
 * "request" analytics event and then switches on the type, so a type is counted even when it is
 * skipped or unknown. The same number can mean different kinds in different methods: 1005 loads an
 * interstitial in loadAd but a reward video in loadVideoAd.
 */
package com.meltezo.adsdkgroup;

import android.app.Activity;
import android.content.Context;

import com.meltezo.adsdkgroup.defaultad.DefaultAdProvider;
import com.meltezo.adsdkgroup.analytics.Analytics;
import com.meltezo.adsdkgroup.analytics.DeviceInfo;
import com.meltezo.adsdkgroup.callback.AdListener;
import com.meltezo.adsdkgroup.gdt.GdtAdManager;
import com.meltezo.adsdkgroup.config.AdConfig;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.util.AppInfoUtil;
import com.meltezo.adsdkgroup.util.ScreenUtil;
import com.meltezo.adsdkgroup.model.AdEntity;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.CAdDataGdtTemplate;
import com.meltezo.adsdkgroup.model.splash.CAdDataGdtSplash;
import com.meltezo.adsdkgroup.model.splash.CAdSplashData;
import com.meltezo.adsdkgroup.model.video.CAdVideoData;
import com.meltezo.adsdkgroup.model.video.CAdVideoGdtReward;
import com.meltezo.adsdkgroup.model.video.CAdVideoKsDraw;
import com.meltezo.adsdkgroup.model.video.CAdVideoKsFull;
import com.meltezo.adsdkgroup.model.video.CAdVideoKsReward;
import com.meltezo.adsdkgroup.toutiao.AdLoaderManager;

public class AdSdk {
    /**
     * Public and created lazily without locking. All state lives in static fields, so every
     * instance sees the same values.
     */
    public static AdSdk instance;

    private static Context appContext;
    private static String appId;
    private static int channel;
    private static DeviceInfo deviceInfo;

    public static AdSdk getInstance() {
        if (instance == null) {
            instance = new AdSdk();
        }
        return instance;
    }
    /**
     * Writes the shared static fields, so calling it again replaces the context, app id and
     * channel for every later request.
     */
    public void init(Context context, String appId, int channel) {
        appContext = context;
        this.appId = appId;
        this.channel = channel;
    }

    /**
     * Sets the SDK up for the signed-in user: the app id is sent to the gateway, and the user and
     * app details become the device info that the request headers and ad events read.
     */
    public void init(AdConfig config) {
        init(config.getApplication(), String.valueOf(config.getAppId()), config.getAppId());
        // Device info is rebuilt on each call, so a later init for another user replaces the user
        // id, and also the anonymous flag taken from isWxUnbound.
        setDeviceInfo(new DeviceInfo.DeviceInfoBuilder()
                .setAppId(config.getAppId())
                .setChannel(com.android.base.device.DeviceInfo.channel)
                .setUserId(config.getUserId())
                .setAnonymous(config.isWxUnbound())
                .setVestPackage(config.getPackageName())
                .setExtraInfo(AppInfoUtil.getAppName())
                .build());
    }

    /**
     * The gateway reads the user's access key from the accessKey header, which AdFetcher fills
     * from getAppId.
     */
    public static void setAccessKey(String accessKey) {
        // This overwrites the app id that init stored, so it must be called after init. A later
        // init would put the config's app id back in place of the key.
        setAppId(accessKey);
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        AdSdk.deviceInfo = deviceInfo;
    }

    public String getAppId() {
        return appId;
    }
    public static void setAppId(String appId){
        AdSdk.appId = appId;
    }
    public int getChannel() {
        return channel;
    }

    public Context getAppContext() {
        return appContext;
    }

    /**
     * 加载信息流广告
     */
    public void loadAd(Activity activity, BaseAdRequestConfig config, final AdEntity.AdInfo info,
                       final AdListener<CAdData> adListener) {
        // Checked up front because every branch below reads the config; the exception carries a
        // clear message.
        if (config == null)
            throw new NullPointerException("config can not be null");

        Analytics.trackAdEvent("request", config.getRequestPosid(), config.getAdid(),
                config.getAdPage(), config.getHitAdPostion(), false,
                config.isDefaultAd(), config.isGoldPosition(), config.getAdType());

        // Results reach the caller only through adListener; the method itself returns nothing.
        switch (config.getAdType()) {
            case 1011:
                GdtAdManager.getInstance().loadNativeAd(config, adListener);
                break;
            case 1002:
                AdLoaderManager.getInstance().loadAd(config, adListener);
                break;
            case 1005:
                AdLoaderManager.getInstance().loadInterstitialAd(config, adListener);
                break;
            case 1014:
                AdLoaderManager.getInstance().loadAd(activity, config, adListener);

                break;
            case 1009:
                // DefaultAdProvider.loadAd never calls the listener, so a 1009 request gets
                // neither onSuccess nor onError.
                DefaultAdProvider.getInstance().loadAd(config,adListener);
                break;
            case 1007:
                // The new object is not stored here; the activity, config and listener go to its
                // constructor.
                new CAdDataGdtTemplate(activity, config, adListener);
                break;
            case 1017:
                AdLoaderManager.getInstance().loadInterstitialAd(activity,config,adListener);
                break;
            // Types 11 and 1012 end in a silent break, so their listener is never called.
            case 11:
            case 1012:
                // 这些类型不在此处加载
                break;
            default:
                // Unknown types report through onError; type 42, for example, gives "adType:42not
                // found in this method". With a null listener the request simply ends.
                if (adListener != null) {
                    adListener.onError("adType:" + config.getAdType() + "not found in this method");
                }
                break;
        }
    }

    /**
     * 加载启动屏开屏广告
     */
    public void loadSplashAd(Activity activity, BaseAdRequestConfig config, AdEntity.AdInfo adInfo,
                               final AdListener<CAdSplashData> listener) {
        // Unlike loadAd there is no null check, so a null config throws from its first getter
        // here.
        Analytics.trackAdEvent("request", config.getRequestPosid(), config.getAdid(),
                config.getAdPage(), config.getHitAdPostion(), false,
                config.isDefaultAd(), config.isGoldPosition(), config.getAdType());

        switch (config.getAdType()) {
            case 1001:
                AdLoaderManager.getInstance().loadSplashAd(config,listener);
                break;
            case 1006:
                // The listener gets a splash object at once, before GdtAdManager starts loading.
                // onSuccess here therefore means the object exists, not that an ad has been
                // fetched.
                if (listener!=null){
                    listener.onSuccess(new CAdDataGdtSplash(activity,config));
                }
                GdtAdManager.getInstance().loadSplashAd(activity, config);
                break;
            // Type 28 ends here without calling the listener.
            case 28:
                // 此类型不在此处加载
                break;
            default:
                if (listener != null) {
                    listener.onError("adType:" + config.getAdType() + "not found in this method");
                }
                break;
        }
    }

    /**
     * 加载视频广告
     */
    public void loadVideoAd(Activity activity, BaseAdRequestConfig config, AdListener<CAdVideoData> listener) {
        Analytics.trackAdEvent("request", config.getRequestPosid(), config.getAdid(),
                config.getAdPage(), config.getHitAdPostion(), false,
                config.isDefaultAd(), config.isGoldPosition(), config.getAdType());
        switch (config.getAdType()) {
            case 1008:
                new CAdVideoGdtReward(activity,config,listener);
                break;
            // Type 1010 ends here without calling the listener.
            case 1010:
                // 此类型不在此处加载
                break;
            // 1003 and 1015 share one loader path, as do 1004 and 1016 below.
            case 1003:
            case 1015:
                AdLoaderManager.getInstance().loadVideoAd(config, listener);
                break;
            case 1005:
                // Types 1005 and 1017 are sized to the full screen. The config is changed in
                // place, so the caller's object keeps these sizes afterwards.
                config.setAdWidth(ScreenUtil.getScreenWidth());
                config.setAdHight(ScreenUtil.getScreenHeight());
                AdLoaderManager.getInstance().loadRewardVideoAd(config, listener);
                break;
            case 1017:
                config.setAdWidth(ScreenUtil.getScreenWidth());
                config.setAdHight(ScreenUtil.getScreenHeight());
                AdLoaderManager.getInstance().loadRewardVideoAd(activity, config, listener);
                break;
            case 1004:
            case 1016:
                AdLoaderManager.getInstance().loadDrawVideoAd(config, listener);
                break;
            case 1018:
                // Types 1018 to 1020 are built directly; the objects are not kept and get the
                // config and listener through their constructors.
                new CAdVideoKsReward(config,listener);
                break;
            case 1019:
                new CAdVideoKsFull(config,listener);
                break;
            case 1020:
                new CAdVideoKsDraw(config,listener);
                break;
            default:
                if (listener!=null){
                    listener.onError("adType:"+config.getAdType()+"not found in this method");
                }
                break;
        }
    }
}
