package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdListener;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

/**
 * GDT reward video (type 1008): loads on construction and answers the listener once loaded.
 */
public class CAdVideoGdtReward extends CAdVideoData {
    private final RewardVideoAD rewardVideoAD;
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
                notifyShow();
            }

            @Override
            public void onADExpose() {
            }

            @Override
            public void onReward() {
                notifyReward();
            }

            @Override
            public void onADClick() {
                notifyClick();
            }

            @Override
            public void onVideoComplete() {
                notifyComplete();
            }

            @Override
            public void onADClose() {
                notifyClose();
            }

            @Override
            public void onError(AdError error) {
                String msg = "load gdt reward fail !!!" + error.getErrorCode() + error.getErrorMsg();
                if (loaded) {
                    notifyError(msg);
                } else if (listener != null) {
                    listener.onError(msg);
                }
            }
        });
        rewardVideoAD.loadAD();
    }

    @Override
    public void showAd(Activity activity) {
        rewardVideoAD.showAD();
    }
}
