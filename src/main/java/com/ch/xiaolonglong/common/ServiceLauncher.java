/*
 * Starts the notification-news, local and remote background services in one of two ways, chosen by
 * API level. On Android 8.0 (API 26) and later, each is scheduled as a job through its JobService.
 * On older versions, the service is started directly with startService, or through
 * NotificationNewsService.start for the news service. On API 26 and later, the platform limits
 * background apps from calling startService, which the job path avoids.
 */
package com.ch.xiaolonglong.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ch.xiaolonglong.component.service.LocalJobService;
import com.ch.xiaolonglong.component.service.LocalService;
import com.ch.xiaolonglong.component.service.NotificationNewsJobService;
import com.ch.xiaolonglong.component.service.NotificationNewsService;
import com.ch.xiaolonglong.component.service.RemoteJobService;
import com.ch.xiaolonglong.component.service.RemoteService;

public class ServiceLauncher {
    public static int  TYPE_JOB_OR_SERVICE = 1;
    /**
     * The job ids are distinct constants. They are public and not final, so any code can reassign
     * them.
     */
    public static int JOB_ID_LOCAL = 30002;
    public static int JOB_ID_REMOTE = 30003;
    public static int JOB_ID_NOTIFICATION_NEWS = 30004;
    public static int JOB_ID_EXTRA = 30005;

    /**
     * Android 8.0 及以上使用 JobService
     */
    public static boolean isOreoOrLater(){
       return Build.VERSION.SDK_INT>= Build.VERSION_CODES.O;
    }

    /**
     * The NewApi lint warning is suppressed because the job branch runs only after isOreoOrLater
     * passes; the same applies to the two methods below.
     */
    @SuppressLint("NewApi")
    public static void startNotificationNews(Context context){
        if (isOreoOrLater()) {
            NotificationNewsJobService.scheduleJob();
        } else {
            NotificationNewsService.start(context);
        }
    }

    @SuppressLint("NewApi")
    public static void startLocalService(Context context){
        if (isOreoOrLater()) {
            LocalJobService.scheduleJob();
        } else {
            Intent intent = new Intent(context, LocalService.class);
            context.startService(intent);
        }
    }

    @SuppressLint("NewApi")
    public static void startRemoteService(Context context){
        if (isOreoOrLater()) {
            RemoteJobService.scheduleJob();
        } else {
            Intent intent = new Intent(context, RemoteService.class);
            context.startService(intent);
        }
    }
}
