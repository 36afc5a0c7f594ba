package com.meltezo.adsdkgroup.util;

import com.android.base.helper.RxHelper;

import io.reactivex.ObservableTransformer;

/**
 * Requests run on the io scheduler and deliver on the main thread (the app's RxHelper schedulers).
 */
public class SchedulerHelper {

    public static <T> ObservableTransformer<T, T> getScheduler() {
        // Apply with compose() on each request observable.
        return RxHelper.applySchedulers();
    }
}
