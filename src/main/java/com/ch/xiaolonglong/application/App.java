/*
 * Sets up the application process: it picks the API environment, starts the device, ad, push,
 * analytics and image SDKs, and creates the news notification channel. It also tracks foreground
 * sessions through AppLifecycleTracker. initServices loads the persisted User into the static
 * field before anything that reads it. The static helpers userId, isWxUnbound, isUserRestricted
 * and logout all call methods on that field. The field is cleared again in releaseResources.
 * logout and resetAppState clear different stores, and neither of them replaces the User object in
 * the field.
 */
package com.ch.xiaolonglong.application;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;

import com.android.base.config.AppConfigHolder;
import com.android.base.config.BaseApplication;
import com.android.base.device.DeviceInfo;
import com.android.base.helper.AppTimes;
import com.android.base.helper.LogHelper;
import com.android.base.helper.Pref;
import com.android.base.helper.SessionCache;
import com.android.base.net.HostConfig;
import com.android.base.store.LocalStore;
import com.android.base.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.bun.miitmdid.core.JLibrary;
import com.android.base.net.ApiEnvironment;
import com.ch.xiaolonglong.common.util.LocationManager;
import com.ch.xiaolonglong.component.service.InitializeService;
import com.ch.xiaolonglong.component.service.NotificationNewsService;
import com.ch.xiaolonglong.component.service.RemoteService;
import com.ch.xiaolonglong.controller.login.LoginFragment;
import com.ch.xiaolonglong.support_tech.device.DeviceHelper;
import com.foox.magic.sdk.Magic;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * Application entry point; keeps the logged-in User in a static field that is loaded in initServices and
 * cleared in releaseResources.
 */
public class App extends BaseApplication {
    /**
     * Every static helper below calls a method on this field without a null check, so it must be
     * loaded first.
     */
    public static User user;
    /**
     * Assigned once, when the class is initialized. It is not updated when the app returns from
     * the background, and it is separate from AppTimes.initTime.
     */
    public static long startTime = System.currentTimeMillis(); //启动时间

    public static User user() {
        return user;
    }

    /**
     * Fails with a NullPointerException before initServices has loaded the user or after releaseResources has
     * cleared it, because user() returns null then.
     */
    public static String userId() {
        return user().getUserId();
    }

    /**
     * Returns true when wxCode is empty: the user has not bound WeChat.
     */
    public static boolean isWxUnbound() {
        return StringUtils.isEmpty(user().getWxCode());
    }

    /**
     * A User that was never logged in and not restored from Pref starts restricted, so this is
     * true for a fresh install.
     */
    public static boolean isUserRestricted() {
        return user().isRestricted();
    }

    public static Resources getAppResources() {
        return getInstance().getResources();
    }

    @Override
    protected void initNetwork() {
        // An empty or missing stored value means production; any other stored value is passed
        // unchanged to ApiEnvironment.
        String apiEnv = Pref.getString("apiEnv");
        if (StringUtils.isEmpty(apiEnv)) {
            ApiEnvironment.setEnv("production");
        } else {
            ApiEnvironment.setEnv(apiEnv);
        }
    }

    @Override
    protected void initServices() {
        // Device SDK failures are only printed, so config, user loading and the rest of the setup
        // still run.
        try {
            JLibrary.InitEntry(getInstance());
            DeviceHelper.getInstance().init(getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppConfigHolder.holder.init();
        // Loaded before the ad setup and before the delayed service start, so code that runs after
        // this line can rely on user() being non-null.
        user = User.load();
        // the splash ad of a cold start needs the ad SDK set up before any login
        LoginFragment.initAds();
        //通知栏 创建通知channel
        createNotificationChannel();
        // The Handler is created without a Looper argument, so it uses the calling thread's
        // looper. InitializeService starts 3000 ms after this point instead of during startup.
        new Handler().postDelayed(this::startInitializeService, 3000);
        Magic.init(getApplicationContext(), RemoteService.class.getName(), "RemoteService", 2 * 60 * 1000);
        // Errors that RxJava cannot deliver to a subscriber are logged by logRxError instead of
        // going to RxJava's default handler.
        RxJavaPlugins.setErrorHandler(App::logRxError);
        //glide
        Glide.get(this).setMemoryCategory(MemoryCategory.LOW);
        //神策sdk
        SAConfigOptions options = new SAConfigOptions(HostConfig.getSensorsServerUrl());
        options.enableLog(false);
        SensorsDataAPI.sharedInstance(this, options);
        // Recorded after every SDK above has been set up, so it is later than startTime, which is
        // set when the class loads.
        AppTimes.initTime = System.currentTimeMillis();
        //前后台统计
        registerActivityLifecycleCallbacks(new AppLifecycleTracker());
    }

    private void startInitializeService() {
        InitializeService.start(getApplicationContext());
    }

    /**
     * Logs the throwable's message, or a fixed text when the throwable is null. A non-null
     * throwable with no message logs null.
     */
    private static void logRxError(Throwable throwable) throws Exception {
        LogHelper.log("RxJava-ErrorHandler", (throwable != null) ? throwable.getMessage() : "subscriber error");
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

    @Override
    protected void releaseResources() {
        // After this, user() returns null, and userId, isWxUnbound, isUserRestricted and logout
        // throw NullPointerException.
        user = null;
    }

    @Override
    public String getChannel() {
        return DeviceInfo.channel;
    }

    @Override
    public String getMainProcessName() {
        return "com.ch.xiaolonglong";
    }

    @Override
    public String getBuglyAppId() {
        return AppConfigHolder.getConfig().getBuglyAppId();
    }

    /**
     * The User object stays in the static field with its session fields cleared, so user() is
     * still non-null afterwards. Only the two day-of-year preference keys and the session cache
     * are removed here besides.
     */
    public static void logout() {
        user().logout();
        Pref.edit().remove("lbs_dayOfYear").apply();
        Pref.edit().remove("upload_apps_dayOfYear").apply();
        SessionCache.getInstance().clear();
    }

    /**
     * Clears local storage, the session cache and location listeners, but leaves the static user
     * untouched.
     */
    public static void resetAppState() {
        LocalStore.clear();
        SessionCache.getInstance().clear();
        LocationManager.getInstance().clearListeners();
    }

    /**
     * Channels exist only on API 26 and later, so older versions skip this. The channel id is also
     * used as its visible name.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = NotificationNewsService.CHANNEL_ID;
            NotificationManager notificationManager =
                (NotificationManager) getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            // An existing channel is left as it is, so calling this again on each start does not
            // recreate it.
            if (notificationManager.getNotificationChannel(channelId) != null) {
                return;
            }
            NotificationChannel mChannel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(mChannel);
        }
    }
}
