// Stand-in for the Pangle (Toutiao) ad SDK's TTRewardVideoAd: showing plays the creative's video (no screen of its
// own), then verifies the reward and closes.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.ads.AdUnion;

public class TTRewardVideoAd {
    private final AdUnion.Creative creative;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdUnion.Creative creative) {
        this.creative = creative;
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
        AdUnion.play(creative, new AdUnion.Player() {
            @Override
            public void onStart() {
                if (listener != null) listener.onAdShow();
            }

            @Override
            public void onEnd() {
                if (listener == null) return;
                listener.onVideoComplete();
                listener.onRewardVerify(true, 1, creative.title);
                listener.onAdClose();
            }
        });
    }
}
