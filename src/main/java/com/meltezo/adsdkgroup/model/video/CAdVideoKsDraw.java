package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.meltezo.adsdkgroup.callback.AdListener;
import com.meltezo.adsdkgroup.callback.AdRewardListener;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

import java.util.List;

/**
 * Kuaishou draw video (type 1020), played in a full-screen dialog.
 */
public class CAdVideoKsDraw extends CAdVideoKs<KsDrawAd> {

    public CAdVideoKsDraw(BaseAdRequestConfig config, AdListener<CAdVideoData> listener) {
        super(config, listener);
    }

    @Override
    void load(KsLoadManager manager, KsScene scene) {
        manager.loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String msg) {
                failed(code, msg);
            }

            @Override
            public void onDrawAdLoad(List<KsDrawAd> ads) {
                loaded(ads);
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // Set again on every showAd. Play start is not reported here; onAdShow comes from the
        // SDK's show callback instead.
        ad.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                fire("click", AdRewardListener::onAdClick);
            }

            @Override
            public void onAdShow() {
                fire("show", AdRewardListener::onAdShow);
            }

            @Override
            public void onVideoPlayStart() {
            }

            @Override
            public void onVideoPlayEnd() {
                fire(null, AdRewardListener::onVideoComplete);
            }

            @Override
            public void onVideoPlayError() {
                // The SDK gives no code here, so the message is fixed.
                fire(null, l -> l.onAdError("ks draw video error"));
            }
        });
        // The dialog's dismissal is this kind's only close report, and no reward is ever reported
        // for it.
        showInDialog(activity, ad.getDrawView(activity));
    }
}
