package com.android.base.helper;

/**
 * Work run off the main thread by TaskRunner.
 */
public abstract class BackgroundTask implements Runnable {

    protected abstract void doWork();

    /**
     * Final so subclasses put their work in doWork() only.
     */
    @Override
    public final void run() {
        doWork();
    }
}
