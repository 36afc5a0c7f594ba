// Stand-in for the Kuaishou (KS) ad SDK's KsFullScreenVideoAd: showing plays the creative (no screen of its
// own) and dismisses.
package com.kwad.sdk.api;

import android.app.Activity;

import standin.ads.AdUnion;

public class KsFullScreenVideoAd {
    private final AdUnion.Creative creative;
    private FullScreenVideoAdInteractionListener listener;

    KsFullScreenVideoAd(AdUnion.Creative creative) {
        this.creative = creative;
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        AdUnion.play(creative, new AdUnion.Player() {
            @Override
            public void onStart() {
                if (listener != null) listener.onVideoPlayStart();
            }

            @Override
            public void onEnd() {
                if (listener == null) return;
                listener.onVideoPlayEnd();
                listener.onPageDismiss();
            }
        });
    }
}
