/*
 * Loads ads of several kinds through one TTAdNative per loader and reports each result to an
 * AdListener. Feed, draw, native express and express draw ads each have a list that works as a
 * queue. A get call hands out the head of that list and starts a background refill when fewer than
 * the configured count remain; when the list is empty, it requests directly with the caller's
 * listener. Reward video, full-screen and splash loads are not cached. The constructor must finish
 * initAppId before any load, because that is where adNative is created.
 */
package com.meltezo.adsdkgroup.toutiao;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdManagerFactory;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.meltezo.adsdkgroup.AdSdk;
import com.meltezo.adsdkgroup.analytics.Analytics;
import com.meltezo.adsdkgroup.callback.AdListener;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.util.AppInfoUtil;
import com.meltezo.adsdkgroup.util.ListUtil;
import com.meltezo.adsdkgroup.util.ScreenUtil;
import com.meltezo.adsdkgroup.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class TtAdLoader {
    /**
     * SDK manager obtained in initSdk; adNative and the splash loader are both created from it.
     */
    private TTAdManager adManager;
    private BaseAdRequestConfig config;
    /**
     * Shared loader for every ad kind except splash, created once in initAppId.
     */
    private TTAdNative adNative;
    private String appId;
    /**
     * These four lists are FIFO caches. Each stays null until its first load callback, gains ads
     * appended from responses, and is drained from index 0 by the matching get method.
     */
    private List<TTFeedAd> feedAds;
    private List<TTDrawFeedAd> drawFeedAds;
    private List<TTNativeExpressAd> expressAds;
    private List<TTNativeExpressAd> drawExpressAds;
    /**
     * Slots are built on first use and then reused, so the posId and config values seen at that
     * first build apply to every later request of the same kind.
     */
    private AdSlot feedAdSlot;
    private AdSlot drawFeedAdSlot;
    private AdSlot rewardVideoAdSlot;
    private AdSlot fullScreenAdSlot;
    private AdSlot expressAdSlot;

    /**
     * The config supplies the app id and position id. If either is empty, every later load reports
     * "tt adId isEmpty" instead of calling the SDK.
     */
    public TtAdLoader(@NonNull BaseAdRequestConfig config) {
        this.config = config;
        initAppId(config.getAppId());
    }

    private void initAppId(String appId) {
        // A fresh loader always has adManager null here, so each construction fetches the manager
        // from the factory using the app context.
        if (adManager == null) {
            initSdk(AdSdk.getInstance().getAppContext());
        }
        // appId is kept for the emptiness checks in the request methods. The manager receives it
        // before adNative is created from it.
        this.appId = appId;
        adManager.setAppId(appId);
        if (adNative == null) {
            adNative = adManager.createAdNative(AdSdk.getInstance().getAppContext());
        }
    }

    /**
     * Sets the app name on the manager and asks for permissions if needed. Any exception from the
     * permission request is printed and swallowed so setup continues, then the direct-download
     * network setting is applied.
     */
    private synchronized void initSdk(Context context) {
        adManager = TTAdManagerFactory.getInstance(context);
        adManager.setName(AppInfoUtil.getAppName());
        try {
            adManager.requestPermissionIfNecessary(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        adManager.setDirectDownloadNetworkType(4, 1);
    }

    /**
     * Example with adCount 3: the cache holds 3, the caller gets the first, and 2 remain. Because
     * 2 < 3, a refill starts with a null listener and its results are simply appended. With an
     * empty cache, the caller's listener goes with the request and receives the first ad of the
     * response.
     */
    public synchronized void getFeedAd(@NonNull final AdListener<TTFeedAd> listener) {
        if (ListUtil.isNotEmpty(feedAds)) {
            listener.onSuccess(feedAds.remove(0));
            if (ListUtil.size(feedAds) < config.getAdCount()) {
                requestFeedAd(config.getPosId(), null);
            }
        } else {
            requestFeedAd(config.getPosId(), listener);
        }
    }

    /**
     * A null listener marks a background refill. Load errors and empty responses are then dropped
     * silently, and every ad that arrives stays in the cache.
     */
    private void requestFeedAd(String posId, final AdListener<TTFeedAd> listener) {
        if (StringUtil.isEmpty(posId) || StringUtil.isEmpty(appId)) {
            if (listener != null) {
                listener.onError("tt adId isEmpty");
            }
            return;
        }
        adNative.loadFeedAd(buildFeedAdSlot(posId), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (listener != null) {
                    listener.onError("tt loadFeedAd fail !!!" + msg);
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                // The cache is created inside the callback, so feedAds remains null until the SDK
                // has answered at least once.
                if (feedAds == null) {
                    feedAds = new ArrayList<>();
                }
                if (ListUtil.isNotEmpty(list)) {
                    feedAds.addAll(list);
                    if (listener != null) {
                        // New ads are appended after any still queued, so the caller receives the
                        // oldest cached ad, which is not necessarily one from this response.
                        listener.onSuccess(feedAds.remove(0));
                    }
                } else {
                    if (listener != null) {
                        listener.onError("no tt FeedAd !!!");
                    }
                    // An empty response is recorded as a request_error analytics event with the
                    // config's ids and flags, whether or not a listener is waiting.
                    Analytics.trackAdEvent("request_error", config.getRequestPosid(), config.getAdid(),
                            config.getAdPage(), config.getHitAdPostion(), false, config.isDefaultAd(), config.isGoldPosition(),
                            1007);
                }
            }
        });
    }

    private AdSlot buildFeedAdSlot(String posId) {
        if (feedAdSlot == null) {
            // The 160x80 image size and the configured ad count are fixed when this slot is first
            // built.
            feedAdSlot = new AdSlot.Builder()
                    .setCodeId(posId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(160, 80)
                    .setAdCount(config.getAdCount())
                    .build();
        }
        return feedAdSlot;
    }

    /**
     * Same cache-then-refill flow as getFeedAd, using drawExpressAds and requestExpressDrawFeedAd.
     */
    public void getExpressDrawFeedAd(@NonNull AdListener<TTNativeExpressAd> listener) {
        if (ListUtil.isNotEmpty(drawExpressAds)) {
            listener.onSuccess(drawExpressAds.remove(0));
            if (ListUtil.size(drawExpressAds) < config.getAdCount()) {
                requestExpressDrawFeedAd(config.getPosId(), null);
            }
        } else {
            requestExpressDrawFeedAd(config.getPosId(), listener);
        }
    }

    private void requestExpressDrawFeedAd(String posId, AdListener<TTNativeExpressAd> listener) {
        if (StringUtil.isEmpty(posId) || StringUtil.isEmpty(appId)) {
            if (listener != null) {
                listener.onError("tt adId isEmpty");
            }
            return;
        }

        // The slot takes its size from the config's width and height. An empty response reports an
        // error to a waiting listener but records no analytics event.
        adNative.loadExpressDrawFeedAd(buildExpressDrawFeedAdSlot(posId), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (listener != null) {
                    listener.onError("tt loadDrawFeedAd fail !!!" + msg);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (drawExpressAds == null) {
                    drawExpressAds = new ArrayList<>();
                }
                if (ListUtil.isNotEmpty(list)) {
                    drawExpressAds.addAll(list);
                    if (listener != null) {
                        listener.onSuccess(drawExpressAds.remove(0));
                    }
                } else {
                    if (listener != null) {
                        listener.onError("no tt drawFeedAd !!!");
                    }
                }
            }
        });
    }

    /**
     * Same cache-then-refill flow as getFeedAd, using drawFeedAds and requestDrawFeedAd.
     */
    public void getDrawFeedAd(@NonNull AdListener<TTDrawFeedAd> listener) {
        if (ListUtil.isNotEmpty(drawFeedAds)) {
            listener.onSuccess(drawFeedAds.remove(0));
            if (ListUtil.size(drawFeedAds) < config.getAdCount()) {
                requestDrawFeedAd(config.getPosId(), null);
            }
        } else {
            requestDrawFeedAd(config.getPosId(), listener);
        }
    }

    private void requestDrawFeedAd(String posId, AdListener<TTDrawFeedAd> listener) {
        if (StringUtil.isEmpty(posId) || StringUtil.isEmpty(appId)) {
            if (listener != null) {
                listener.onError("tt adId isEmpty");
            }
            return;
        }

        adNative.loadDrawFeedAd(buildDrawFeedAdSlot(posId), new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (listener != null) {
                    listener.onError("tt loadDrawFeedAd fail !!!" + msg);
                }
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                if (drawFeedAds == null) {
                    drawFeedAds = new ArrayList<>();
                }
                if (ListUtil.isNotEmpty(list)) {
                    drawFeedAds.addAll(list);
                    if (listener != null) {
                        listener.onSuccess(drawFeedAds.remove(0));
                    }
                } else {
                    if (listener != null) {
                        listener.onError("no tt drawFeedAd !!!");
                    }
                }
            }
        });
    }

    private AdSlot buildDrawFeedAdSlot(String posId) {
        if (drawFeedAdSlot == null) {
            // Asks for one ad sized to the full screen per request, while getDrawFeedAd compares
            // the cache size against config.getAdCount() when deciding whether to refill.
            drawFeedAdSlot = new AdSlot.Builder()
                    .setCodeId(posId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight())
                    .setAdCount(1)
                    .build();
        }
        return drawFeedAdSlot;
    }

    //激励视频广告
    public void loadRewardVideoAd(AdListener<TTRewardVideoAd> listener) {
        // Reward video ads are not cached. Each call loads afresh after the same id checks and
        // passes the single loaded ad straight to the listener, which may be null.
        String posId = config.getPosId();
        if (StringUtil.isEmpty(posId) || StringUtil.isEmpty(appId)) {
            if (listener != null) {
                listener.onError("tt adId isEmpty");
            }
            return;
        }

        adNative.loadRewardVideoAd(buildRewardVideoAdSlot(posId), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (listener != null) {
                    // Unlike the other load errors, this message puts the SDK's numeric error code
                    // before its text.
                    listener.onError("tt loadRewardVideoAd fail !!!" + code + msg);
                }
            }

            // The cache-complete notification is ignored, so the listener receives the ad as soon
            // as it loads.
            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                if (listener != null) {
                    listener.onSuccess(ttRewardVideoAd);
                }
            }
        });
    }

    private AdSlot buildRewardVideoAdSlot(String posId) {
        if (rewardVideoAdSlot == null) {
            // One ad at full-screen size, with the empty user id and orientation setting fixed at
            // the first build.
            rewardVideoAdSlot = new AdSlot.Builder()
                    .setCodeId(posId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setImageAcceptedSize(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight())
                    .setUserID("")
                    .setOrientation(1)
                    .build();
        }
        return rewardVideoAdSlot;
    }

    //全屏视频广告
    public void loadFullScreenVideoAd(AdListener<TTFullScreenVideoAd> listener) {
        // Follows the reward video flow: no cache, one load per call, and the loaded ad is
        // forwarded on the load callback.
        String posId = config.getPosId();
        if (StringUtil.isEmpty(posId) || StringUtil.isEmpty(appId)) {
            if (listener != null) {
                listener.onError("tt adId isEmpty");
            }
            return;
        }

        adNative.loadFullScreenVideoAd(buildFullScreenAdSlot(posId), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (listener != null) {
                    listener.onError("tt loadFullScreenVideoAd fail !!!" + msg);
                }
            }

            // As with reward video, the cache-complete notification is ignored.
            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                if (listener != null) {
                    listener.onSuccess(ttFullScreenVideoAd);
                }
            }
        });
    }

    private AdSlot buildFullScreenAdSlot(String posId) {
        if (fullScreenAdSlot == null) {
            fullScreenAdSlot = new AdSlot.Builder()
                    .setCodeId(posId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight())
                    .setOrientation(1)
                    .build();
        }
        return fullScreenAdSlot;
    }

    /**
     * Splash loads skip the id checks and the shared adNative, creating a new TTAdNative from the
     * manager on each call. The image height is the screen height minus 90dp, and 2000 is passed
     * as the last argument of the SDK call.
     */
    public void loadSplashAd(String posId, @NonNull TTAdNative.SplashAdListener listener) {
        adManager.createAdNative(AdSdk.getInstance().getAppContext()).loadSplashAd(
                new AdSlot.Builder()
                        .setCodeId(posId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(ScreenUtil.getScreenWidth(AdSdk.getInstance().getAppContext()),
                                ScreenUtil.getScreenHeight(AdSdk.getInstance().getAppContext())
                                        - ScreenUtil.dp2px(90))
                        .setAdCount(1)
                        .build(), listener, 2000);
    }

    /**
     * Synchronized like getFeedAd, with the same cache-then-refill flow over expressAds.
     */
    public synchronized void getNativeExpressAd(@NonNull AdListener<TTNativeExpressAd> listener) {
        if (ListUtil.isNotEmpty(expressAds)) {
            listener.onSuccess(expressAds.remove(0));
            if (ListUtil.size(expressAds) < config.getAdCount()) {
                requestNativeExpressAd(config.getPosId(), null);
            }
        } else {
            requestNativeExpressAd(config.getPosId(), listener);
        }
    }

    private void requestNativeExpressAd(String posId, final AdListener<TTNativeExpressAd> listener) {
        if (StringUtil.isEmpty(posId) || StringUtil.isEmpty(appId)) {
            if (listener != null) {
                listener.onError("tt adId isEmpty");
            }
            return;
        }
        // The callback mirrors the feed one: the cache is created on first answer, the oldest ad
        // goes to the listener, and an empty list records a request_error event.
        adNative.loadNativeExpressAd(buildNativeExpressAdSlot(posId), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (listener != null) {
                    listener.onError("tt loadFeedAd fail !!!" + msg);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (expressAds == null) {
                    expressAds = new ArrayList<>();
                }
                if (ListUtil.isNotEmpty(list)) {
                    expressAds.addAll(list);
                    if (listener != null) {
                        listener.onSuccess(expressAds.remove(0));
                    }
                } else {
                    if (listener != null) {
                        listener.onError("no tt FeedAd !!!");
                    }
                    Analytics.trackAdEvent("request_error", config.getRequestPosid(), config.getAdid(),
                            config.getAdPage(), config.getHitAdPostion(), false, config.isDefaultAd(), config.isGoldPosition(),
                            1014);
                }
            }
        });
    }

    private AdSlot buildNativeExpressAdSlot(String posId) {
        if (expressAdSlot == null) {
            // The config's width and height serve as both the express view size and the image
            // size, and the ad count comes from the config.
            expressAdSlot = new AdSlot.Builder()
                    .setCodeId(posId)
                    .setSupportDeepLink(true)
                    .setAdCount(config.getAdCount())
                    .setExpressViewAcceptedSize(config.getAdWidth(), config.getAdHight()) //期望模板广告view的size,单位dp
                    .setImageAcceptedSize(config.getAdWidth(), config.getAdHight())
                    .build();
        }

        return expressAdSlot;
    }

    /**
     * Slot settings are the same as those built in buildNativeExpressAdSlot.
     */
    private AdSlot buildExpressDrawFeedAdSlot(String posId) {
        if (expressAdSlot == null) {
            expressAdSlot = new AdSlot.Builder()
                    .setCodeId(posId)
                    .setSupportDeepLink(true)
                    .setAdCount(config.getAdCount())
                    .setExpressViewAcceptedSize(config.getAdWidth(), config.getAdHight()) //期望模板广告view的size,单位dp
                    .setImageAcceptedSize(config.getAdWidth(), config.getAdHight())
                    .build();
        }
        return expressAdSlot;
    }
}
