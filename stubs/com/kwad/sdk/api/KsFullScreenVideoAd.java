// Stand-in for the Kuaishou (KS) ad SDK's KsFullScreenVideoAd: showing plays the creative (no screen of its
// own) and dismisses.
package com.kwad.sdk.api;

import android.app.Activity;

import standin.ads.AdUnion;

public class KsFullScreenVideoAd extends AdUnion.Ad<KsFullScreenVideoAd.FullScreenVideoAdInteractionListener> {

    KsFullScreenVideoAd(AdUnion.Creative creative) {
        super(creative);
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
        AdUnion.play(creative, player(FullScreenVideoAdInteractionListener::onVideoPlayStart, l -> {
            l.onVideoPlayEnd();
            l.onPageDismiss();
        }));
    }
}
