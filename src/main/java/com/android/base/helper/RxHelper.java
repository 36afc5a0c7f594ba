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
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(mainThread());
    }

    public static Scheduler backgroundScheduler() {
        return Schedulers.io();
    }

    public static Scheduler mainThread() {
        return Schedulers.from(runnable -> new Handler(Looper.getMainLooper()).post(runnable));
    }
}
