package com.ch.xiaolonglong.remote.callback;

import b.a.k;

/**
 * No-op observer for calls whose results and errors are deliberately ignored.
 */
public class EmptySubscriber<T> implements k<T> {

    @Override
    public void a(b.a.b.b_2 d) {
    }

    @Override
    public void a_(T t) {

    }

    @Override
    public void i_() {

    }

    @Override
    public void a(Throwable e) {
    }
}
