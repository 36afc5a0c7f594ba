// Stand-in for the Kuaishou (KS) ad SDK's KsLoadManager: loads ask the stand-in server for the slot's creatives.
package com.kwad.sdk.api;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import standin.ads.AdUnion;

public class KsLoadManager {

    public interface ErrorListener {
        void onError(int code, String msg);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface DrawAdListener extends ErrorListener {
        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener l) {
        load(scene, "reward", l, KsRewardVideoAd::new, l::onRewardVideoAdLoad);
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener l) {
        load(scene, "full", l, KsFullScreenVideoAd::new, l::onFullScreenVideoAdLoad);
    }

    public void loadDrawAd(KsScene scene, DrawAdListener l) {
        load(scene, "draw", l, KsDrawAd::new, l::onDrawAdLoad);
    }

    private <T> void load(KsScene scene, String kind, ErrorListener l, Function<AdUnion.Creative, T> make, Consumer<List<T>> done) {
        AdUnion.load("ks", KsAdSDK.appId, String.valueOf(scene.posId), kind, scene.adNum, 40003, make, done, l::onError);
    }
}
