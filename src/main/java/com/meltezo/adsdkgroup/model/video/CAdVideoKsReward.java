package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.meltezo.adsdkgroup.callback.AdListener;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

import java.util.List;

/**
 * Kuaishou reward video (type 1018).
 */
public class CAdVideoKsReward extends CAdVideoKs<KsRewardVideoAd> {

    public CAdVideoKsReward(BaseAdRequestConfig config, AdListener<CAdVideoData> listener) {
        super(config, listener);
    }

    @Override
    void load(KsLoadManager manager, KsScene scene) {
        manager.loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                failed(code, msg);
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> ads) {
                loaded(ads);
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // False: the reward comes only from the SDK's onRewardVerify, not from reaching the end.
        ad.setRewardAdInteractionListener(new PlayEvents(false));
        // ad is null unless the load listener got onSuccess.
        ad.showRewardVideoAd(activity);
    }
}
