package com.ch.xiaolonglong.component.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.text.TextUtils;

import com.android.base.helper.LogHelper;
import com.android.base.helper.Pref;
import com.android.base.helper.TimeHelper;
import com.ch.xiaolonglong.common.ServiceLauncher;
import com.ch.xiaolonglong.common.util.LocationManager;
import com.ch.xiaolonglong.remote.api.UserApi;
import com.ch.xiaolonglong.remote.callback.EmptySubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * Started by App shortly after launch: starts the background services and, once a day, uploads the
 * location and the installed apps' package names. The day markers ("lbs_dayOfYear",
 * "upload_apps_dayOfYear") are cleared by App.logout.
 */
public class InitializeService extends Service {
    static final String KEY_LBS_DAY = "lbs_dayOfYear";
    static final String KEY_APPS_DAY = "upload_apps_dayOfYear";

    public static void start(Context context) {
        try {
            context.startService(new Intent(context, InitializeService.class));
        } catch (IllegalStateException e) {
            // the app went to the background before the delayed start (Android 8+)
            LogHelper.log("InitializeService", "not started: " + e.getMessage());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ServiceLauncher.startLocalService(this);
        ServiceLauncher.startRemoteService(this);
        ServiceLauncher.startNotificationNews(this);
        uploadLocation();
        uploadInstalledApps();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** The day is marked when a fix arrives, so the listeners of earlier starts don't upload again. */
    private void uploadLocation() {
        if (Pref.getInt(KEY_LBS_DAY, -1) == TimeHelper.get().today()) return;
        LocationManager.getInstance().addListener((latitude, longitude) -> {
            int today = TimeHelper.get().today();
            if (Pref.getInt(KEY_LBS_DAY, -1) == today) return;
            Pref.edit().putInt(KEY_LBS_DAY, today).apply();
            UserApi.getInstance().uploadLocation(latitude, longitude).subscribe(new EmptySubscriber<>());
        });
        LocationManager.getInstance().startLocation();
    }

    /** Uploads the package names of the apps the user installed, comma separated. */
    private void uploadInstalledApps() {
        int today = TimeHelper.get().today();
        if (Pref.getInt(KEY_APPS_DAY, -1) == today) return;
        List<String> names = new ArrayList<>();
        for (PackageInfo info : getPackageManager().getInstalledPackages(0)) {
            if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                names.add(info.packageName);
            }
        }
        UserApi.getInstance().reportInstalledApps(TextUtils.join(",", names))
                .subscribe(result -> Pref.edit().putInt(KEY_APPS_DAY, today).apply(), Throwable::printStackTrace);
    }
}
