/*
 * Counts down on the close view, showing the whole seconds left at each tick. When it ends, it
 * clears the text and installs the callback's closeClickListener on that view.
 */
package com.ch.xiaolonglong.views.overlay.ad;

import android.os.CountDownTimer;
import android.widget.TextView;

class CloseCountDown extends CountDownTimer {

    final RewardOverlayCallback callback;
    final TextView mClose;

    CloseCountDown(RewardOverlayCallback callback ,long millisInFuture,long interval,TextView v) {
        super(millisInFuture, interval);
        this.callback = callback;
        mClose = v;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mClose.setText(String.valueOf(millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        mClose.setText("");
        mClose.setOnClickListener(callback.closeClickListener);
    }

}
