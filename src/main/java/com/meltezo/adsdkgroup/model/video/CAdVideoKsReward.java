package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.SdkConfig;
import com.meltezo.adsdkgroup.AdSdk;
import com.meltezo.adsdkgroup.callback.AdListener;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.util.ListUtil;

import java.util.List;

/**
 * Kuaishou reward video (type 1018): loads on construction and answers the listener once loaded.
 */
public class CAdVideoKsReward extends CAdVideoData {
    private KsRewardVideoAd ad;

    public CAdVideoKsReward(BaseAdRequestConfig config, final AdListener<CAdVideoData> listener) {
        super(config);
        KsScene scene = buildScene(config, listener);
        if (scene == null) {
            return;
        }
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (listener != null) listener.onError("ks loadRewardVideoAd fail !!!" + code + msg);
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> ads) {
                if (!ListUtil.isNotEmpty(ads)) {
                    onError(0, "no ks ad");
                    return;
                }
                ad = ads.get(0);
                if (listener != null) listener.onSuccess(CAdVideoKsReward.this);
            }
        });
    }

    /**
     * Sets the KS SDK up with the config's app id and makes the scene for its slot; a slot id that
     * is not a number is reported to the listener and gives null.
     */
    static KsScene buildScene(BaseAdRequestConfig config, AdListener<CAdVideoData> listener) {
        KsAdSDK.init(AdSdk.getInstance().getAppContext(), new SdkConfig.Builder().appId(config.getAppId()).build());
        try {
            return new KsScene.Builder(Long.parseLong(config.getPosId())).adNum(1).build();
        } catch (NumberFormatException e) {
            if (listener != null) listener.onError("ks posId invalid: " + config.getPosId());
            return null;
        }
    }

    @Override
    public void showAd(Activity activity) {
        ad.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdClicked() {
                notifyClick();
            }

            @Override
            public void onPageDismiss() {
                notifyClose();
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                notifyError("ks video error " + code);
            }

            @Override
            public void onVideoPlayEnd() {
                notifyComplete();
            }

            @Override
            public void onVideoPlayStart() {
                notifyShow();
            }

            @Override
            public void onRewardVerify() {
                notifyReward();
            }
        });
        ad.showRewardVideoAd(activity);
    }
}
