package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/**
 * Toutiao full-screen video, already loaded; watching it to the end counts as the reward.
 */
public class CAdVideoTTFull extends CAdVideoData {
    private final TTFullScreenVideoAd ad;

    public CAdVideoTTFull(TTFullScreenVideoAd ad, BaseAdRequestConfig config) {
        super(config);
        this.ad = ad;
    }

    @Override
    public void showAd(Activity activity) {
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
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
                notifyReward();
            }

            @Override
            public void onSkippedVideo() {
            }
        });
        ad.showFullScreenVideoAd(activity);
    }
}
