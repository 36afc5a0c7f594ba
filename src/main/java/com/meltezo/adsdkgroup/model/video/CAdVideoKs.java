package com.meltezo.adsdkgroup.model.video;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.SdkConfig;
import com.meltezo.adsdkgroup.AdSdk;
import com.meltezo.adsdkgroup.callback.AdListener;
import com.meltezo.adsdkgroup.callback.AdRewardListener;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.util.ListUtil;

import java.util.List;

/**
 * Common part of the Kuaishou videos: they load on construction (the KS SDK set up with the config's
 * app id, one ad of its slot) and answer the listener once loaded.
 */
public abstract class CAdVideoKs<A> extends CAdVideoData {
    protected A ad;
    private final AdListener<CAdVideoData> loadListener;

    CAdVideoKs(BaseAdRequestConfig config, AdListener<CAdVideoData> loadListener) {
        super(config);
        this.loadListener = loadListener;
        // Runs on every construction, with this config's app id.
        KsAdSDK.init(AdSdk.getInstance().getAppContext(), new SdkConfig.Builder().appId(config.getAppId()).build());
        KsScene scene;
        try {
            // The slot id must parse as a long. One ad is asked for, and loaded keeps only the
            // first anyway.
            scene = new KsScene.Builder(Long.parseLong(config.getPosId())).adNum(1).build();
        } catch (NumberFormatException e) {
            // A bad slot id reports an error and nothing is loaded, so ad stays null; only an
            // instance reported through onSuccess can be shown.
            if (loadListener != null) loadListener.onError("ks posId invalid: " + config.getPosId());
            return;
        }
        load(KsAdSDK.getLoadManager(), scene);
    }

    /**
     * Asks the manager for this kind's ad; its answer goes to loaded or failed.
     */
    abstract void load(KsLoadManager manager, KsScene scene);

    void failed(int code, String msg) {
        // Code and message run together: code 40003 and "no fill" give "ks load fail !!!40003no
        // fill".
        if (loadListener != null) loadListener.onError("ks load fail !!!" + code + msg);
    }

    void loaded(List<A> ads) {
        // A null or empty answer counts as a failure with code 0.
        if (!ListUtil.isNotEmpty(ads)) {
            failed(0, "no ks ad");
            return;
        }
        ad = ads.get(0);
        if (loadListener != null) loadListener.onSuccess(this);
    }

    /**
     * Play events of the reward and full-screen kinds; a full-screen video watched to the end counts
     * as the reward.
     */
    class PlayEvents implements KsRewardVideoAd.RewardAdInteractionListener,
            KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        /**
         * True for the full-screen kind: reaching the end then also reports onRewardVerify, after
         * onVideoComplete.
         */
        private final boolean rewardAtEnd;

        PlayEvents(boolean rewardAtEnd) {
            this.rewardAtEnd = rewardAtEnd;
        }

        @Override
        public void onAdClicked() {
            fire("click", AdRewardListener::onAdClick);
        }

        @Override
        public void onPageDismiss() {
            fire(null, AdRewardListener::onAdClose);
        }

        @Override
        public void onVideoPlayError(int code, int extra) {
            fire(null, l -> l.onAdError("ks video error " + code));
        }

        @Override
        public void onVideoPlayEnd() {
            fire(null, l -> {
                l.onVideoComplete();
                if (rewardAtEnd) l.onRewardVerify();
            });
        }

        @Override
        public void onVideoPlayStart() {
            fire("show", AdRewardListener::onAdShow);
        }

        @Override
        public void onRewardVerify() {
            fire(null, AdRewardListener::onRewardVerify);
        }

        @Override
        public void onSkippedVideo() {
        }
    }
}
