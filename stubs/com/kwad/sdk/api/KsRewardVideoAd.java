// Stand-in for the Kuaishou (KS) ad SDK's KsRewardVideoAd: showing plays the creative (no screen of its own),
// rewards and dismisses.
package com.kwad.sdk.api;

import android.app.Activity;

import standin.ads.AdUnion;

public class KsRewardVideoAd extends AdUnion.Ad<KsRewardVideoAd.RewardAdInteractionListener> {

    KsRewardVideoAd(AdUnion.Creative creative) {
        super(creative);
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
        AdUnion.play(creative, player(RewardAdInteractionListener::onVideoPlayStart, l -> {
            l.onVideoPlayEnd();
            l.onRewardVerify();
            l.onPageDismiss();
        }));
    }
}
