/*
 * Observer that ignores every event, including errors, for subscriptions whose results and
 * failures need no handling.
 */
package com.ch.xiaolonglong.remote.callback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class EmptySubscriber<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
    }
}
