// Stand-in for the Pangle (Toutiao) ad SDK's TTRewardVideoAd: showing plays the creative's video (no screen of its
// own), then verifies the reward and closes.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.ads.AdUnion;

public class TTRewardVideoAd extends AdUnion.Ad<TTRewardVideoAd.RewardAdInteractionListener> {

    TTRewardVideoAd(AdUnion.Creative creative) {
        super(creative);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        AdUnion.play(creative, player(RewardAdInteractionListener::onAdShow, l -> {
            l.onVideoComplete();
            // Always 1 and the title; Pangle uses the slot's reward.
            l.onRewardVerify(true, 1, creative.title);
            l.onAdClose();
        }));
    }
}
