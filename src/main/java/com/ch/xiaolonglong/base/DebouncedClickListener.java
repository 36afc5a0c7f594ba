/*
 * Calls onDebouncedClick only when more than 100 ms have passed since the last forwarded click of
 * the same listener. Dropped clicks do not reset the timer.
 */
package com.ch.xiaolonglong.base;

import android.view.View;

import java.util.Calendar;

/**
 * 防抖点击监听，100ms 内的重复点击被忽略。
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long time = Calendar.getInstance().getTimeInMillis();
        if (time - lastClickTime > 100) {
            lastClickTime = time;
            onDebouncedClick(v);
        }
    }

    public abstract void onDebouncedClick(View view);
}
