package com.android.base.callback;

/**
 * A call back that hands over one value.
 */
public interface Callback<T> {
    /**
     * Receives the single value; what it means is up to each caller.
     */
    void back(T t);
}
