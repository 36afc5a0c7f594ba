// Stand-in for the Kuaishou (KS) ad SDK's KsRewardVideoAd: showing plays the creative (no screen of its own),
// rewards and dismisses.
package com.kwad.sdk.api;

import android.app.Activity;

import standin.ads.AdUnion;

public class KsRewardVideoAd {
    private final AdUnion.Creative creative;
    private RewardAdInteractionListener listener;

    KsRewardVideoAd(AdUnion.Creative creative) {
        this.creative = creative;
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        AdUnion.play(creative, new AdUnion.Player() {
            @Override
            public void onStart() {
                if (listener != null) listener.onVideoPlayStart();
            }

            @Override
            public void onEnd() {
                if (listener == null) return;
                listener.onVideoPlayEnd();
                listener.onRewardVerify();
                listener.onPageDismiss();
            }
        });
    }
}
