package com.ch.xiaolonglong.component.service;

import com.ch.xiaolonglong.common.ServiceLauncher;

/**
 * LocalService's job form (Android 8 and later), in the main process.
 */
public class LocalJobService extends KeepAliveJobService {

    /**
     * Schedules this class under ServiceLauncher.JOB_ID_LOCAL through
     * KeepAliveJobService.schedule.
     */
    public static void scheduleJob() {
        schedule(LocalJobService.class, ServiceLauncher.JOB_ID_LOCAL);
    }
}
