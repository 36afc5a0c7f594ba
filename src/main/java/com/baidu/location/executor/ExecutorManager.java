/*
 * Lazily creates a shared single-thread executor and a two-thread pool, each under the instance
 * lock, and replaces either once it has been shut down.
 */
package com.baidu.location.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorManager {
    private ExecutorService singleExecutor;
    private ExecutorService fixedExecutor;

    private ExecutorManager() {
    }

    public static ExecutorManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public synchronized ExecutorService getSingleExecutor() {
        // A shut-down executor rejects new tasks, so it is replaced; references handed out earlier
        // still point at the old one.
        if (singleExecutor == null || singleExecutor.isShutdown()) {
            singleExecutor = Executors.newSingleThreadExecutor();
        }

        return singleExecutor;
    }

    public synchronized ExecutorService getFixedExecutor() {
        if (fixedExecutor == null || fixedExecutor.isShutdown()) {
            fixedExecutor = Executors.newFixedThreadPool(2);
        }

        return fixedExecutor;
    }

    /**
     * Synchronized like the getters and only calls shutdown(), so queued tasks still run; the next
     * getter call builds a fresh executor.
     */
    public synchronized void shutdownAll() {
        if (singleExecutor != null) {
            singleExecutor.shutdown();
        }

        if (fixedExecutor != null) {
            fixedExecutor.shutdown();
        }
    }

    private static class SingletonHolder {
        /**
         * Created on the first getInstance call, when class initialization of the holder runs,
         * which the JVM makes thread-safe.
         */
        private static ExecutorManager INSTANCE = new ExecutorManager();
    }
}
