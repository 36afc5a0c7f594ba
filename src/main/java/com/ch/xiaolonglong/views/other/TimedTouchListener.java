package com.ch.xiaolonglong.views.other;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.android.base.util.Callback;

/**
 * Calls back on a quick tap: a touch released within the long-press timeout.
 */
public class TimedTouchListener implements View.OnTouchListener {

    private final Callback callback;

    public TimedTouchListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A release after the long-press timeout does nothing, so only quick taps call back.
        if (event.getActionMasked() == MotionEvent.ACTION_UP
                && event.getEventTime() - event.getDownTime() < ViewConfiguration.getLongPressTimeout()) {
            callback.back();
        }
        // Every event is consumed, so the view's own click and long-click handling never run.
        return true;
    }
}
