package com.ch.xiaolonglong.component.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

import com.ch.xiaolonglong.application.App;
import com.ch.xiaolonglong.common.util.KeepAliveHelper;

/**
 * From Android 8 on, ServiceLauncher schedules these periodic jobs instead of starting the plain
 * services. A keep-alive job only wakes its process and records the wake in KeepAliveHelper's prefs.
 */
public abstract class KeepAliveJobService extends JobService {
    /** The shortest period JobScheduler allows. */
    static final long PERIOD = 15 * 60 * 1000L;

    /** Schedules the job (again, replacing a pending one with the same id). */
    static void schedule(Class<? extends JobService> service, int jobId) {
        Context context = App.getInstance();
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.schedule(new JobInfo.Builder(jobId, new ComponentName(context, service))
                .setPeriodic(PERIOD)
                .build());
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        KeepAliveHelper.KeepAlivePrefs.setStatus(getClass().getSimpleName());
        KeepAliveHelper.KeepAlivePrefs.setLastTime(System.currentTimeMillis());
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
