package com.ch.xiaolonglong.component.service;

import com.ch.xiaolonglong.common.ServiceLauncher;

/**
 * RemoteService's job form (Android 8 and later), in the ":remote" process.
 */
public class RemoteJobService extends KeepAliveJobService {

    /**
     * Schedules this class under ServiceLauncher.JOB_ID_REMOTE through
     * KeepAliveJobService.schedule.
     */
    public static void scheduleJob() {
        schedule(RemoteJobService.class, ServiceLauncher.JOB_ID_REMOTE);
    }
}
