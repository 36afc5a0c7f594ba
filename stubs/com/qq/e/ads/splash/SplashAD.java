// Stand-in for the GDT (Tencent) ad SDK's SplashAD: fetchAndShowIn asks the stand-in server for the slot's
// creative, shows it in the container and counts it down; the skip mark dismisses early.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

import standin.ads.AdUnion;

public class SplashAD extends AdUnion.Slot<SplashADListener> {
    private final Activity activity;
    private boolean dismissed;

    /**
     * fetchDelay is ignored here; in the GDT SDK it limits how long fetching may take.
     */
    public SplashAD(Activity activity, String appId, String posId, SplashADListener listener, int fetchDelay) {
        super("gdt", appId, posId, AdError.NO_AD, listener);
        this.activity = activity;
    }

    public void fetchAndShowIn(ViewGroup container) {
        load("splash", 1, c -> c, list -> show(container, list.get(0)),
                (code, msg) -> listener.onNoAD(new AdError(code, msg)));
    }

    private void show(ViewGroup container, AdUnion.Creative creative) {
        LinearLayout layout = creative.createView(activity);
        TextView skip = new TextView(activity);
        skip.setText("\u8df3\u8fc7");
        skip.setOnClickListener(v -> dismiss());
        layout.addView(skip);
        layout.setOnClickListener(v -> listener.onADClicked());
        container.removeAllViews();
        container.addView(layout);
        listener.onADPresent();
        AdUnion.play(creative, new AdUnion.Player() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(long playedMs, long totalMs) {
                if (!dismissed) listener.onADTick(totalMs - playedMs);
            }

            @Override
            public void onEnd() {
                dismiss();
            }
        });
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            listener.onADDismissed();
        }
    }
}
