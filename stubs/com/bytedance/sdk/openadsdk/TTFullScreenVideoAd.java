// Stand-in for the Pangle (Toutiao) ad SDK's TTFullScreenVideoAd: showing plays the creative's video (no screen of
// its own), then closes.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.ads.AdUnion;

public class TTFullScreenVideoAd extends AdUnion.Ad<TTFullScreenVideoAd.FullScreenVideoAdInteractionListener> {

    TTFullScreenVideoAd(AdUnion.Creative creative) {
        super(creative);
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
        AdUnion.play(creative, player(FullScreenVideoAdInteractionListener::onAdShow, l -> {
            l.onVideoComplete();
            l.onAdClose();
        }));
    }
}
