package com.ch.xiaolonglong.component.service;

import android.app.job.JobParameters;

import com.ch.xiaolonglong.common.ServiceLauncher;

/**
 * NotificationNewsService's job form (Android 8 and later): each run shows a news notification.
 */
public class NotificationNewsJobService extends KeepAliveJobService {

    /**
     * Schedules this class under ServiceLauncher.JOB_ID_NOTIFICATION_NEWS.
     */
    public static void scheduleJob() {
        schedule(NotificationNewsJobService.class, ServiceLauncher.JOB_ID_NOTIFICATION_NEWS);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        // Returning true keeps the job open until showNews calls done. Passing false to
        // jobFinished asks the scheduler not to retry.
        NotificationNewsService.showNews(this, () -> jobFinished(params, false));
        return true;
    }
}
