// Stand-in for the Pangle (Toutiao) ad SDK's TTAdNative: every load asks the stand-in server for the slot's creatives
// (standin.ads.AdUnion) and answers with ads built from them; no creatives is error 20001.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import standin.ads.AdUnion;

public class TTAdNative {
    private final TTAdManager manager;
    private final Context context;

    TTAdNative(TTAdManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface FeedAdListener extends ErrorListener {
        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface DrawFeedAdListener extends ErrorListener {
        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface SplashAdListener extends ErrorListener {
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener l) {
        load(slot, "feed", l, c -> new TTFeedAd(c), l::onFeedAdLoad);
    }

    public void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener l) {
        load(slot, "draw", l, c -> new TTDrawFeedAd(c, context), l::onDrawFeedAdLoad);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener l) {
        load(slot, "express", l, c -> new TTNativeExpressAd(c, context), l::onNativeExpressAdLoad);
    }

    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener l) {
        load(slot, "drawExpress", l, c -> new TTNativeExpressAd(c, context), l::onNativeExpressAdLoad);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener l) {
        load(slot, "reward", l, TTRewardVideoAd::new, ads -> {
            l.onRewardVideoAdLoad(ads.get(0));
            l.onRewardVideoCached();
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener l) {
        load(slot, "full", l, TTFullScreenVideoAd::new, ads -> {
            l.onFullScreenVideoAdLoad(ads.get(0));
            l.onFullScreenVideoCached();
        });
    }

    /** Past the timeout (ms) without an answer the listener gets onTimeout instead. */
    public void loadSplashAd(AdSlot slot, SplashAdListener l, int timeout) {
        boolean[] done = new boolean[1];
        AdUnion.MAIN.postDelayed(() -> {
            if (!done[0]) {
                done[0] = true;
                l.onTimeout();
            }
        }, timeout);
        load(slot, "splash", (code, msg) -> {
            if (!done[0]) {
                done[0] = true;
                l.onError(code, msg);
            }
        }, c -> new TTSplashAd(c, context), ads -> {
            if (!done[0]) {
                done[0] = true;
                l.onSplashAdLoad(ads.get(0));
            }
        });
    }

    private <T> void load(AdSlot slot, String kind, ErrorListener l, Function<AdUnion.Creative, T> make, Consumer<List<T>> done) {
        AdUnion.load("tt", manager.getAppId(), slot.getCodeId(), kind, slot.getAdCount(), AdUnion.NO_FILL, make, done, l::onError);
    }
}
