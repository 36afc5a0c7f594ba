package com.ch.xiaolonglong.component.service;

import com.ch.xiaolonglong.common.ServiceLauncher;

/**
 * The keep-alive service in the ":remote" process, paired with LocalService; the keep-alive SDK
 * watches it too.
 */
public class RemoteService extends PairedService {

    @Override
    protected Class<? extends PairedService> peer() {
        // The service in the main process that this one binds and keeps starting.
        return LocalService.class;
    }

    @Override
    protected void startPeer() {
        // Runs from onServiceDisconnected, once the main process has gone.
        ServiceLauncher.startLocalService(this);
    }
}
