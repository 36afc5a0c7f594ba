package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.meltezo.adsdkgroup.callback.AdListener;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

import java.util.List;

/**
 * Kuaishou full-screen video (type 1019).
 */
public class CAdVideoKsFull extends CAdVideoKs<KsFullScreenVideoAd> {

    public CAdVideoKsFull(BaseAdRequestConfig config, AdListener<CAdVideoData> listener) {
        super(config, listener);
    }

    @Override
    void load(KsLoadManager manager, KsScene scene) {
        manager.loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                failed(code, msg);
            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads) {
                loaded(ads);
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // True: watching to the end reports onRewardVerify after onVideoComplete.
        ad.setFullScreenVideoAdInteractionListener(new PlayEvents(true));
        // ad is set only by a successful load; before onSuccess it is null.
        ad.showFullScreenVideoAd(activity);
    }
}
