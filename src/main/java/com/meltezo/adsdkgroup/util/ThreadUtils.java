package com.meltezo.adsdkgroup.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for the SDK's fire-and-forget work, such as sending events.
 */
public class ThreadUtils {

    /**
     * One thread: tasks run one at a time in submission order.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "adsdk-worker");
        // Daemon, so pending tasks never keep the JVM from exiting.
        t.setDaemon(true);
        return t;
    });

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
