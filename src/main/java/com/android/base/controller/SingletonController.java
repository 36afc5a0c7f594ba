package com.android.base.controller;

import android.os.Bundle;

/**
 * Lazy holder of one instance: {@link #create(Bundle)} runs on the first {@link #init()} only.
 */
public abstract class SingletonController<T> {
    private T instance;

    protected abstract T create(Bundle data);

    /**
     * Synchronized so two threads can't both run create(); the data passed is always null here.
     */
    public synchronized T init() {
        if (instance == null) {
            instance = create(null);
        }
        return instance;
    }
}
