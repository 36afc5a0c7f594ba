package com.ch.xiaolonglong.component.service;

import com.ch.xiaolonglong.common.ServiceLauncher;

/**
 * The main process's keep-alive service, paired with RemoteService.
 */
public class LocalService extends PairedService {

    /**
     * The service this one binds in onCreate and starts again when that binding drops.
     */
    @Override
    protected Class<? extends PairedService> peer() {
        return RemoteService.class;
    }

    /**
     * Runs from onServiceDisconnected, once RemoteService's process has gone.
     */
    @Override
    protected void startPeer() {
        ServiceLauncher.startRemoteService(this);
    }
}
