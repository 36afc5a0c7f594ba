/*
 * Picks which ad network config to use for splash, general (CAdData) and video requests and hands
 * it to AdSdk. Each public loader first reads the cached AdEntity for the requested position. With
 * no entity, or with no usable AdInfo left, it fetches one through AdFetcher and caches it. The
 * chosen AdInfo and the caller's config are merged into a new BaseAdRequestConfig. When a load
 * fails, the ids in the entity's default map (gold or normal, keyed by the failed info's
 * currentId) are tried one at a time until one succeeds or the list runs out. On the cached path
 * only loadAd does this.
 */
package com.meltezo.adsdkgroup.loader;

import android.app.Activity;
import android.util.Log;

import com.meltezo.adsdkgroup.AdSdk;
import com.meltezo.adsdkgroup.callback.AdListener;
import com.meltezo.adsdkgroup.cache.AdCache;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.AdEntity;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.splash.CAdSplashData;
import com.meltezo.adsdkgroup.model.video.CAdVideoData;

import java.util.List;
import java.util.Map;

/**
 * Describe:广告加载器代理类
 */
public class AdLoader {

    /**
     * splash 加载
     */
    @Deprecated
    public static void loadSplashAd(Activity activity, int requestPosid,
                                    boolean isGold, String adPage, int position, final AdListener<CAdSplashData> listener) {
        // Deprecated overload: packs the loose arguments into a BaseAdRequestConfig and delegates,
        // so both overloads share one code path.
        loadSplashAd(activity, new BaseAdRequestConfig.Builder()
                .setRequestPosId(requestPosid)
                .setGoldPostion(isGold)
                .setAdPage(adPage)
                .setPosition(position)
                .build(), listener);
    }

    /**
     * splash 加载
     */
    public static void loadSplashAd(final Activity activity, final BaseAdRequestConfig config, final AdListener<CAdSplashData> listener) {
        // The cache is keyed by the request pos id as a string; a null result means nothing is
        // cached yet and sends the request to the network path.
        final AdEntity entity = AdCache.getInstance().getAd(String.valueOf(config.getRequestPosid()));
        if (entity == null) {
            loadSplashFromNetwork(activity, config, listener);
            return;
        }
        // A cached entity with no ad ids is reported as an error at once, without a refetch.
        if (entity.adIdList == null || entity.adIdList.isEmpty()) {
            listener.onError("ad list empty");
            return;
        }
        // No info left to take, or one without its network settings (ext, read by buildConfig),
        // falls back to a fresh network fetch rather than an error.
        final AdEntity.AdInfo info = AdCache.getInstance().takeAdInfo(entity, String.valueOf(config.getRequestPosid()));
        if (info == null || info.ext == null) {
            loadSplashFromNetwork(activity, config, listener);
            return;
        }
        final BaseAdRequestConfig adRequestConfig = buildConfig(info, config);
        // The caller's listener goes straight to AdSdk, so a failure on this cached splash path is
        // not retried with default ids.
        AdSdk.getInstance().loadSplashAd(activity, adRequestConfig, info, listener);
    }

    @Deprecated
    public static void loadAd(Activity activity, int requestPosid, boolean isGold
            , String adPage, int width, int height, int position, final AdListener<CAdData> listener) {
        // Same packing as the splash overload, plus width and height, which buildConfigWithSize
        // later copies into the request.
        loadAd(activity, new BaseAdRequestConfig.Builder()
                .setRequestPosId(requestPosid)
                .setGoldPostion(isGold)
                .setAdPage(adPage)
                .setAdWidth(width)
                .setAdHeight(height)
                .setPosition(position)
                .build(), listener);
    }

    public static void loadAd(final Activity activity, final BaseAdRequestConfig config, final AdListener<CAdData> listener) {
        // Same cache-then-network order as loadSplashAd, including the immediate error for an
        // empty id list.
        final AdEntity entity = AdCache.getInstance().getAd(String.valueOf(config.getRequestPosid()));
        if (entity == null) {
            loadAdFromNetwork(activity, config, listener);
            return;
        }
        if (entity.adIdList == null || entity.adIdList.isEmpty()) {
            listener.onError("ad list empty");
            return;
        }
        final AdEntity.AdInfo info = AdCache.getInstance().takeAdInfo(entity, String.valueOf(config.getRequestPosid()));
        if (info == null || info.ext == null) {
            loadAdFromNetwork(activity, config, listener);
            return;
        }

        // 加载失败时改用默认广告列表
        final AdListener<CAdData> adListener = new AdListener<CAdData>() {
            @Override
            public void onSuccess(CAdData data) {
                listener.onSuccess(data);
            }

            @Override
            public void onError(String msg) {
                // The default list is read only when the load fails, from defaultAdGold or
                // defaultAd by the gold flag, under currentId as a string; e.g. currentId 12 reads
                // key "12".
                final List<Integer> ids = config.isGoldPosition() ? entity.defaultAdGold.get(String.valueOf(info.currentId)) : entity.defaultAd.get((String.valueOf(info.currentId)));
                tryDefaultAd(activity, ids, entity, config, listener);
            }
        };
        // The general ad path uses the sized builder so the caller's width and height reach AdSdk.
        final BaseAdRequestConfig adRequestConfig = buildConfigWithSize(info, config);
        AdSdk.getInstance().loadAd(activity, adRequestConfig, info, adListener);
    }

    @Deprecated
    public static void loadVideo(Activity activity, final int requestPosid, boolean isGold, String adPage, int position, final AdListener<CAdVideoData> listener) {
        loadVideoAd(activity, new BaseAdRequestConfig.Builder()
                .setRequestPosId(requestPosid)
                .setGoldPostion(isGold)
                .setAdPage(adPage)
                .setPosition(position)
                .build(), listener);
    }

    /**
     * 视频广告加载
     */
    public static void loadVideoAd(final Activity activity, final BaseAdRequestConfig config, final AdListener<CAdVideoData> listener) {
        final AdEntity entity = AdCache.getInstance().getAd(String.valueOf(config.getRequestPosid()));
        if (entity == null) {
            loadVideoFromNetwork(activity, config, listener);
            return;
        }
        if (entity.adIdList == null || entity.adIdList.isEmpty()) {
            listener.onError("ad list empty");
            return;
        }
        final AdEntity.AdInfo info = AdCache.getInstance().takeAdInfo(entity, String.valueOf(config.getRequestPosid()));
        if (info == null || info.ext == null) {
            loadVideoFromNetwork(activity, config, listener);
            return;
        }
        final BaseAdRequestConfig adRequestConfig = buildConfig(info, config);
        // Unlike the splash and general loads, loadVideoAd is not given the AdInfo itself, only
        // the config built from it, and failures here reach the caller directly.
        AdSdk.getInstance().loadVideoAd(activity, adRequestConfig, listener);
    }


    private static void loadSplashFromNetwork(final Activity activity, final BaseAdRequestConfig config, final AdListener<CAdSplashData> listener) {
        // BaseObserver delivers the fetched value as Object; onResult casts it to AdEntity and
        // runs the same empty-list checks as the cached path.
        AdFetcher.getInstance().fetchAdEntity(config.getRequestPosid()).subscribe(new BaseObserver(null) {
            @Override
            public void onResult(Object value) {
                handleEntity((AdEntity) value);
            }

            @Override
            public void onFailure(Throwable e) {
                // Splash reports the throwable's message before the base handler runs; the
                // general-ad path runs the base handler first and sends a fixed message instead.
                listener.onError(e.getMessage());
                super.onFailure(e);
            }

            public void handleEntity(final AdEntity entity) {
                if (entity == null) {
                    listener.onError("load Ad Fail");
                    return;
                }
                if (entity.adIdList == null || entity.adIdList.isEmpty()) {
                    listener.onError("ad list empty");
                    return;
                }
                // The fresh entity is cached before an info is taken, so later requests for it can
                // use the cached path.
                AdCache.getInstance().cacheAd(String.valueOf(entity.posId), entity);
                final AdEntity.AdInfo info = AdCache.getInstance().takeAdInfo(entity, String.valueOf(config.getRequestPosid()));
                // Here a missing info or ext is an error rather than another fetch, so one request
                // makes at most one network call.
                if (info == null || info.ext == null) {
                    listener.onError("ad info empty");
                    return;
                }
                // The default list is chosen now, before the load, from the gold or normal map by
                // the taken info's currentId; it may be null.
                final Map<String, List<Integer>> map = config.isGoldPosition() ? entity.defaultAdGold : entity.defaultAd;
                final BaseAdRequestConfig adRequestConfig = buildConfig(info, config);
                final List<Integer> defaultIdList = map.get(String.valueOf(info.currentId));
                AdSdk.getInstance().loadSplashAd(activity, adRequestConfig, info, new AdListener<CAdSplashData>() {
                    @Override
                    public void onSuccess(CAdSplashData data) {
                        listener.onSuccess(data);
                    }

                    @Override
                    public void onError(String msg) {
                        Log.d("", "");
                        // Failure of the main pick starts the default chain with the list fixed
                        // above; the SDK's message is not passed on.
                        tryDefaultSplash(activity, defaultIdList, entity, config, listener);
                    }
                });
            }
        });
    }


    private static void loadAdFromNetwork(final Activity activity, final BaseAdRequestConfig config, final AdListener<CAdData> listener) {
        AdFetcher.getInstance().fetchAdEntity(config.getRequestPosid()).subscribe(new BaseObserver(null) {
            @Override
            public void onResult(Object value) {
                handleEntity((AdEntity) value);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                // The caller gets a fixed "get ad fail" message rather than the throwable's text.
                listener.onError("get ad fail");
            }

            public void handleEntity(final AdEntity entity) {
                if (entity == null) {
                    listener.onError("load Ad Fail");
                    return;
                }
                if (entity.adIdList == null || entity.adIdList.isEmpty()) {
                    listener.onError("ad list empty");
                    return;
                }
                AdCache.getInstance().cacheAd(String.valueOf(entity.posId), entity);
                final AdEntity.AdInfo info = AdCache.getInstance().takeAdInfo(entity, String.valueOf(config.getRequestPosid()));
                if (info == null || info.ext == null) {
                    listener.onError("ad info empty");
                    return;
                }
                final Map<String, List<Integer>> map = config.isGoldPosition() ? entity.defaultAdGold : entity.defaultAd;
                final BaseAdRequestConfig adRequestConfig = buildConfigWithSize(info, config);
                final List<Integer> defaultIdList = map.get(String.valueOf(info.currentId));

                AdSdk.getInstance().loadAd(activity, adRequestConfig, info, new AdListener<CAdData>() {
                    @Override
                    public void onSuccess(CAdData data) {
                        Log.d("", "");
                        listener.onSuccess(data);
                    }

                    @Override
                    public void onError(String msg) {
                        Log.d("", "");
                        // Same fallback as the cached loadAd wrapper, except the default list was
                        // read before the load started.
                        tryDefaultAd(activity, defaultIdList, entity, config, listener);
                    }
                });
            }
        });
    }

    /**
     * 构建 buildConfig
     */
    private static BaseAdRequestConfig buildConfig(AdEntity.AdInfo info, BaseAdRequestConfig config) {
        // Ad id and type plus the network's app and position ids come from the taken info; page,
        // hit position, gold flag and request pos id are copied from the caller's config. info.ext
        // is read without a check, which is why each caller rejects an info whose ext is null
        // first.
        return new BaseAdRequestConfig.Builder()
                .setAdId(info.id)
                .setAdType(info.type)
                .setAppId(info.ext.appId)
                .setAdPage(config.getAdPage())
                .setPosition(config.getHitAdPostion())
                .setGoldPostion(config.isGoldPosition())
                .setRequestPosId(config.getRequestPosid())
                .setPositionId(info.ext.posId)
                .build();
    }

    /**
     * 构建 buildConfigWithSize，带广告宽高
     */
    private static BaseAdRequestConfig buildConfigWithSize(AdEntity.AdInfo info, BaseAdRequestConfig config) {
        // Same fields as buildConfig plus the caller's width and height; used only for general ad
        // loads, including their default retries.
        return new BaseAdRequestConfig.Builder()
                .setAdId(info.id)
                .setAdType(info.type)
                .setAppId(info.ext.appId)
                .setAdPage(config.getAdPage())
                .setPosition(config.getHitAdPostion())
                .setGoldPostion(config.isGoldPosition())
                .setRequestPosId(config.getRequestPosid())
                .setPositionId(info.ext.posId)
                .setAdWidth(config.getAdWidth())
                .setAdHeight(config.getAdHight())
                .build();
    }


    /**
     * Tries default ids in list order until one loads. Each step removes ids from the list it was
     * handed, here the one read from the entity's default map, and the same list is passed on
     * through each recursive retry.
     */
    private static void tryDefaultAd(final Activity activity, final List<Integer> ids, final AdEntity entity, final BaseAdRequestConfig config, final AdListener<CAdData> listener) {
        // A map miss for currentId gives a null list, which ends like an empty one.
        if (ids == null || ids.isEmpty()) {
            if (listener != null) {
                listener.onError("ids isEmpty");
            }
            return;
        }
        // 跳过为 0 的 id
        int id = ids.remove(0);
        while (id == 0 && !ids.isEmpty()) {
            id = ids.remove(0);
        }
        // Default ids are resolved within the same entity the failed pick came from.
        final AdEntity.AdInfo info = AdCache.getInstance().getAdInfo(entity, id);
        if (info == null || info.ext == null) {
            // An id not found in the entity, or without ext, ends the chain, even if more ids remain.
            listener.onError("load fail");
            return;
        }
        final BaseAdRequestConfig adRequestConfig = buildConfigWithSize(info, config);
        // The rebuilt config is flagged as a default-ad request before it reaches AdSdk.
        adRequestConfig.setDefaultAd(true);
        AdSdk.getInstance().loadAd(activity, adRequestConfig, info, new AdListener<CAdData>() {
            @Override
            public void onSuccess(CAdData data) {
                Log.d("", "");
                listener.onSuccess(data);
            }

            @Override
            public void onError(String msg) {
                // The shared list has already lost every id tried; empty ends the chain with the
                // last SDK message, otherwise the next id is tried. E.g. [5, 9]: 5 fails, recurse
                // with [9]; 9 fails, its message is reported.
                if (ids.isEmpty()) {
                    listener.onError(msg);
                } else {
                    tryDefaultAd(activity, ids, entity, config, listener);
                }
            }
        });
    }


    /**
     * Splash counterpart of tryDefaultAd with the same id consumption, zero skipping and retry
     * order, but built with buildConfig since splash requests carry no size.
     */
    private static void tryDefaultSplash(final Activity activity, final List<Integer> ids, final AdEntity entity, final BaseAdRequestConfig config,
                                         final AdListener<CAdSplashData> listener) {
        if (ids == null || ids.isEmpty()) {
            if (listener != null) {
                listener.onError("ids isEmpty");
            }
            return;
        }
        // 跳过为 0 的 id
        int id = ids.remove(0);
        while (id == 0 && !ids.isEmpty()) {
            id = ids.remove(0);
        }
        final AdEntity.AdInfo info = AdCache.getInstance().getAdInfo(entity, id);
        if (info == null || info.ext == null) {
            listener.onError("load fail");
            return;
        }
        final BaseAdRequestConfig adRequestConfig = buildConfig(info, config);
        adRequestConfig.setDefaultAd(true);
        // Each retry gets a fresh listener that holds the same list, so the remaining ids carry
        // over between attempts.
        AdSdk.getInstance().loadSplashAd(activity, adRequestConfig, info, new AdListener<CAdSplashData>() {
            @Override
            public void onSuccess(CAdSplashData data) {
                Log.d("", "");
                listener.onSuccess(data);
            }

            @Override
            public void onError(String msg) {
                if (ids.isEmpty()) {
                    listener.onError(msg);
                } else {
                    tryDefaultSplash(activity, ids, entity, config, listener);
                }
            }
        });
    }


    private static void loadVideoFromNetwork(final Activity activity, final BaseAdRequestConfig config, final AdListener<CAdVideoData> listener) {
        // Video follows the same fetch, cache and take steps as the other network paths, with the
        // throwable's message sent after the base handler runs.
        AdFetcher.getInstance().fetchAdEntity(config.getRequestPosid()).subscribe(new BaseObserver(null) {
            @Override
            public void onResult(Object value) {
                handleEntity((AdEntity) value);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                listener.onError(e.getMessage());
            }

            public void handleEntity(final AdEntity entity) {
                if (entity == null) {
                    listener.onError("load Ad Fail");
                    return;
                }
                if (entity.adIdList == null || entity.adIdList.isEmpty()) {
                    listener.onError("ad list empty");
                    return;
                }
                AdCache.getInstance().cacheAd(String.valueOf(entity.posId), entity);
                final AdEntity.AdInfo info = AdCache.getInstance().takeAdInfo(entity, String.valueOf(config.getRequestPosid()));
                if (info == null || info.ext == null) {
                    listener.onError("ad info empty");
                    return;
                }
                final Map<String, List<Integer>> map = config.isGoldPosition() ? entity.defaultAdGold : entity.defaultAd;
                // The default list is read before the load, from the gold or normal map by the
                // taken info's currentId.
                final List<Integer> defaultIdList = map.get(String.valueOf(info.currentId));
                final BaseAdRequestConfig adRequestConfig = buildConfig(info, config);
                AdSdk.getInstance().loadVideoAd(activity, adRequestConfig, new AdListener<CAdVideoData>() {
                    @Override
                    public void onSuccess(CAdVideoData data) {
                        listener.onSuccess(data);
                    }

                    @Override
                    public void onError(String msg) {
                        // A missing or empty default list reports the SDK error directly instead
                        // of the generic "ids isEmpty" message from tryDefaultVideo.
                        if (defaultIdList == null || defaultIdList.isEmpty()) {
                            listener.onError(msg);
                        } else {
                            tryDefaultVideo(activity, defaultIdList, entity, config, listener);
                        }
                    }
                });
            }
        });
    }

    /**
     * Video counterpart of tryDefaultAd built with buildConfig; each call in this file passes a
     * non-empty list, but the null and empty guard still covers other callers.
     */
    private static void tryDefaultVideo(final Activity activity, final List<Integer> ids, final AdEntity entity, final BaseAdRequestConfig config,
                                        final AdListener<CAdVideoData> listener) {

        if (ids == null || ids.isEmpty()) {
            if (listener != null) {
                listener.onError("ids isEmpty");
            }
            return;
        }
        // 跳过为 0 的 id
        int id = ids.remove(0);
        while (id == 0 && !ids.isEmpty()) {
            id = ids.remove(0);
        }
        final AdEntity.AdInfo info = AdCache.getInstance().getAdInfo(entity, id);
        if (info == null || info.ext == null) {
            listener.onError("load fail");
            return;
        }
        final BaseAdRequestConfig adRequestConfig = buildConfig(info, config);
        adRequestConfig.setDefaultAd(true);
        // As with the main video load, AdSdk receives only the config, not the resolved info.
        AdSdk.getInstance().loadVideoAd(activity, adRequestConfig, new AdListener<CAdVideoData>() {
            @Override
            public void onSuccess(CAdVideoData data) {
                listener.onSuccess(data);
            }

            @Override
            public void onError(String msg) {
                // An empty list after this attempt ends the chain with the SDK's message;
                // otherwise the next remaining id is tried with the same list.
                if (ids.isEmpty()) {
                    listener.onError(msg);
                } else {
                    tryDefaultVideo(activity, ids, entity, config, listener);
                }
            }
        });
    }
}
