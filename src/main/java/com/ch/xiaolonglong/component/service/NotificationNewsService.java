package com.ch.xiaolonglong.component.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.ch.xiaolonglong.R;
import com.ch.xiaolonglong.controller.MainActivity;
import com.ch.xiaolonglong.model.VmNews;
import com.ch.xiaolonglong.remote.api.NewsApi;

/**
 * Shows the first item of the news list as a notification on channel "dragon_notifycation" (App
 * creates it); tapping it opens the app. Stops itself when done.
 */
public class NotificationNewsService extends Service {
    /**
     * Must match the channel id App creates. On Android 8 and later, a notification posted to a
     * channel that does not exist is not shown.
     */
    public static final String CHANNEL_ID = "dragon_notifycation";
    /**
     * Also used as the PendingIntent request code. Each new news notification replaces the last
     * one, together with its intent.
     */
    public static final int NOTIFICATION_ID = 1001;

    public static void start(Context context) {
        context.startService(new Intent(context, NotificationNewsService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // stopSelf(startId) stops the service only if no later start has come in since this one.
        showNews(this, () -> stopSelf(startId));
        // Not sticky, so a killed service is not restarted just to show news again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Fetches the news and notifies the first one; done runs after success or failure. */
    static void showNews(Context context, Runnable done) {
        NewsApi.getInstance().fetchNews("").subscribe(news -> {
            // An empty list still counts as done; nothing is shown.
            if (!news.isEmpty()) notifyNews(context, news.get(0));
            done.run();
        }, error -> done.run());
    }

    static void notifyNews(Context context, VmNews.NewsKH news) {
        // The constructor that takes a channel exists only from Android 8 (O). Older systems use
        // the plain builder.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        // NEW_TASK is needed because context may be a service rather than an activity.
        Intent open = new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_IMMUTABLE meets the mutability flag that Android 12 and later require.
        PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(R.drawable.ic_notify_news)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(news.title)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
