package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.meltezo.adsdkgroup.callback.AdListener;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.util.ListUtil;

import java.util.List;

/**
 * Kuaishou full-screen video (type 1019); watching it to the end counts as the reward.
 */
public class CAdVideoKsFull extends CAdVideoData {
    private KsFullScreenVideoAd ad;

    public CAdVideoKsFull(BaseAdRequestConfig config, final AdListener<CAdVideoData> listener) {
        super(config);
        KsScene scene = CAdVideoKsReward.buildScene(config, listener);
        if (scene == null) {
            return;
        }
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (listener != null) listener.onError("ks loadFullScreenVideoAd fail !!!" + code + msg);
            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads) {
                if (!ListUtil.isNotEmpty(ads)) {
                    onError(0, "no ks ad");
                    return;
                }
                ad = ads.get(0);
                if (listener != null) listener.onSuccess(CAdVideoKsFull.this);
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        ad.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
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
                notifyReward();
            }

            @Override
            public void onVideoPlayStart() {
                notifyShow();
            }

            @Override
            public void onSkippedVideo() {
            }
        });
        ad.showFullScreenVideoAd(activity);
    }
}
