package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdListener;
import com.meltezo.adsdkgroup.callback.AdRewardListener;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

/**
 * GDT reward video (type 1008): loads on construction and answers the listener once loaded.
 */
public class CAdVideoGdtReward extends CAdVideoData {
    private final RewardVideoAD rewardVideoAD;
    /**
     * Set by onADLoad. It decides whether a later onError is a load failure for the load listener
     * or a play error for the reward listener.
     */
    private boolean loaded;

    public CAdVideoGdtReward(Activity activity, BaseAdRequestConfig config, final AdListener<CAdVideoData> listener) {
        super(config);
        rewardVideoAD = new RewardVideoAD(activity, config.getAppId(), config.getPosId(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                loaded = true;
                if (listener != null) listener.onSuccess(CAdVideoGdtReward.this);
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onADShow() {
                fire("show", AdRewardListener::onAdShow);
            }

            @Override
            public void onADExpose() {
            }

            @Override
            public void onReward() {
                fire(null, AdRewardListener::onRewardVerify);
            }

            @Override
            public void onADClick() {
                fire("click", AdRewardListener::onAdClick);
            }

            @Override
            public void onVideoComplete() {
                fire(null, AdRewardListener::onVideoComplete);
            }

            @Override
            public void onADClose() {
                fire(null, AdRewardListener::onAdClose);
            }

            @Override
            public void onError(AdError error) {
                // Code and message run together: code 5004 and "x" give "load gdt reward fail
                // !!!5004x".
                String msg = "load gdt reward fail !!!" + error.getErrorCode() + error.getErrorMsg();
                if (loaded) {
                    fire(null, l -> l.onAdError(msg));
                } else if (listener != null) {
                    listener.onError(msg);
                }
            }
        });
        // Loading starts here, so the load listener is answered from the callbacks above, possibly
        // after the constructor returns.
        rewardVideoAD.loadAD();
    }

    @Override
    public void showAd(Activity activity) {
        rewardVideoAD.showAD();
    }
}
