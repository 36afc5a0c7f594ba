package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.meltezo.adsdkgroup.callback.AdRewardListener;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/**
 * Toutiao full-screen (1003, 1015) or reward (1005, 1017) video, already loaded; watching a full-screen
 * one to the end counts as the reward.
 */
public class CAdVideoTT extends CAdVideoData {
    /**
     * Exactly one of the two is set, by whichever constructor ran; showAd branches on fullAd.
     */
    private TTFullScreenVideoAd fullAd;
    private TTRewardVideoAd rewardAd;

    public CAdVideoTT(TTFullScreenVideoAd ad, BaseAdRequestConfig config) {
        super(config);
        this.fullAd = ad;
    }

    public CAdVideoTT(TTRewardVideoAd ad, BaseAdRequestConfig config) {
        super(config);
        this.rewardAd = ad;
    }

    @Override
    public void showAd(Activity activity) {
        if (fullAd != null) {
            fullAd.setFullScreenVideoAdInteractionListener(new PlayEvents());
            fullAd.showFullScreenVideoAd(activity);
        } else {
            rewardAd.setRewardAdInteractionListener(new PlayEvents());
            rewardAd.showRewardVideoAd(activity);
        }
    }

    private class PlayEvents implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener,
            TTRewardVideoAd.RewardAdInteractionListener {
        @Override
        public void onAdShow() {
            fire("show", AdRewardListener::onAdShow);
        }

        @Override
        public void onAdVideoBarClick() {
            fire("click", AdRewardListener::onAdClick);
        }

        @Override
        public void onAdClose() {
            fire(null, AdRewardListener::onAdClose);
        }

        @Override
        public void onVideoComplete() {
            fire(null, l -> {
                l.onVideoComplete();
                // A full-screen ad has its reward at the end; a reward ad waits for the SDK's
                // verify callback.
                if (fullAd != null) l.onRewardVerify();
            });
        }

        @Override
        public void onVideoError() {
            // Both kinds give the same message.
            fire(null, l -> l.onAdError("tt reward video error"));
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
            // Only verified rewards are reported; amount and name are dropped.
            if (rewardVerify) fire(null, AdRewardListener::onRewardVerify);
        }

        @Override
        public void onSkippedVideo() {
        }
    }
}
