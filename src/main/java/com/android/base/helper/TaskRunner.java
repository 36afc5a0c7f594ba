package com.android.base.helper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs background tasks one after another on a worker thread.
 */
public final class TaskRunner {
    /**
     * One thread, so tasks run in submission order; daemon, so it never keeps the JVM alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "TaskRunner");
        thread.setDaemon(true);
        return thread;
    });

    private TaskRunner() {
    }

    public static void submit(BackgroundTask task) {
        EXECUTOR.execute(task);
    }
}
