package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/**
 * Toutiao reward video, already loaded.
 */
public class CAdVideoTTReward extends CAdVideoData {
    private final TTRewardVideoAd ad;

    public CAdVideoTTReward(TTRewardVideoAd ad, BaseAdRequestConfig config) {
        super(config);
        this.ad = ad;
    }

    @Override
    public void showAd(Activity activity) {
        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                notifyShow();
            }

            @Override
            public void onAdVideoBarClick() {
                notifyClick();
            }

            @Override
            public void onAdClose() {
                notifyClose();
            }

            @Override
            public void onVideoComplete() {
                notifyComplete();
            }

            @Override
            public void onVideoError() {
                notifyError("tt reward video error");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                if (rewardVerify) notifyReward();
            }

            @Override
            public void onSkippedVideo() {
            }
        });
        ad.showRewardVideoAd(activity);
    }
}
