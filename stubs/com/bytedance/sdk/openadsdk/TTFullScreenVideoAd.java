// Stand-in for the Pangle (Toutiao) ad SDK's TTFullScreenVideoAd: showing plays the creative's video (no screen of
// its own), then closes.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.ads.AdUnion;

public class TTFullScreenVideoAd {
    private final AdUnion.Creative creative;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(AdUnion.Creative creative) {
        this.creative = creative;
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        AdUnion.play(creative, new AdUnion.Player() {
            @Override
            public void onStart() {
                if (listener != null) listener.onAdShow();
            }

            @Override
            public void onEnd() {
                if (listener == null) return;
                listener.onVideoComplete();
                listener.onAdClose();
            }
        });
    }
}
