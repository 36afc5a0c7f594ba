package com.android.base.helper;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Schedulers of the app: requests run on the I/O pool, results arrive on the main looper.
 */
public class RxHelper {
    /**
     * Runs each task through the main looper's Handler, so observers are called on the main
     * thread.
     */
    private static final Scheduler MAIN_THREAD = Schedulers.from(new Handler(Looper.getMainLooper())::post);

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        // subscribeOn picks where the source runs; observeOn moves every result to MAIN_THREAD.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(MAIN_THREAD);
    }

    public static Scheduler backgroundScheduler() {
        return Schedulers.io();
    }
}
