package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.meltezo.adsdkgroup.callback.AdListener;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.util.ListUtil;

import java.util.List;

/**
 * Kuaishou draw video (type 1020).
 */
public class CAdVideoKsDraw extends CAdVideoData {
    private KsDrawAd ad;

    public CAdVideoKsDraw(BaseAdRequestConfig config, final AdListener<CAdVideoData> listener) {
        super(config);
        KsScene scene = CAdVideoKsReward.buildScene(config, listener);
        if (scene == null) {
            return;
        }
        KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (listener != null) listener.onError("ks loadDrawAd fail !!!" + code + msg);
            }

            @Override
            public void onDrawAdLoad(List<KsDrawAd> ads) {
                if (!ListUtil.isNotEmpty(ads)) {
                    onError(0, "no ks ad");
                    return;
                }
                ad = ads.get(0);
                if (listener != null) listener.onSuccess(CAdVideoKsDraw.this);
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        ad.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                notifyClick();
            }

            @Override
            public void onAdShow() {
                notifyShow();
            }

            @Override
            public void onVideoPlayStart() {
            }

            @Override
            public void onVideoPlayEnd() {
                notifyComplete();
            }

            @Override
            public void onVideoPlayError() {
                notifyError("ks draw video error");
            }
        });
        showInDialog(activity, ad.getDrawView(activity));
    }
}
