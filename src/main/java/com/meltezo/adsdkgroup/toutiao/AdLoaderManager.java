package com.meltezo.adsdkgroup.toutiao;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.meltezo.adsdkgroup.callback.AdListener;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.CAdDataTTAdNative;
import com.meltezo.adsdkgroup.model.CAdDataTTTemplate;
import com.meltezo.adsdkgroup.model.splash.CAdDataTTSplash;
import com.meltezo.adsdkgroup.model.splash.CAdSplashData;
import com.meltezo.adsdkgroup.model.video.CAdVideoData;
import com.meltezo.adsdkgroup.model.video.CAdVideoTT;
import com.meltezo.adsdkgroup.model.video.CAdVideoTTDraw;

import java.util.HashMap;
import java.util.Map;

/**
 * Toutiao side of AdSdk: one TtAdLoader per slot id (it keeps the slot's spare ads), and each
 * loaded Toutiao ad wrapped in the SDK's data kind for its type.
 */
public class AdLoaderManager {
    /**
     * Keyed by slot id, and only touched inside the synchronized getLoader.
     */
    private final Map<String, TtAdLoader> loaders = new HashMap<>();

    private AdLoaderManager() {
    }

    public static AdLoaderManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Synchronized so two callers asking for a new slot at once share one loader. The first config
     * seen for a slot id builds it; later configs with that id reuse it unchanged.
     */
    private synchronized TtAdLoader getLoader(@NonNull BaseAdRequestConfig config) {
        TtAdLoader loader = loaders.get(config.getPosId());
        if (loader == null) {
            loader = new TtAdLoader(config);
            loaders.put(config.getPosId(), loader);
        }
        return loader;
    }

    /**
     * Native feed ad (1002).
     */
    public void loadAd(final BaseAdRequestConfig config, final AdListener<CAdData> listener) {
        getLoader(config).getFeedAd(new Forward<TTFeedAd, CAdData>(listener) {
            @Override
            CAdData wrap(TTFeedAd ad) {
                return new CAdDataTTAdNative(ad, config);
            }
        });
    }

    /**
     * Template feed ad (1014); the activity hosts its dislike choice.
     */
    public void loadAd(Activity activity, BaseAdRequestConfig config, AdListener<CAdData> listener) {
        loadTemplate(activity, config, listener);
    }

    /**
     * Interstitial template ad (1005), without dislike.
     */
    public void loadInterstitialAd(BaseAdRequestConfig config, AdListener<CAdData> listener) {
        loadTemplate(null, config, listener);
    }

    /**
     * Interstitial template ad (1017).
     */
    public void loadInterstitialAd(Activity activity, BaseAdRequestConfig config, AdListener<CAdData> listener) {
        loadTemplate(activity, config, listener);
    }

    private void loadTemplate(final Activity activity, final BaseAdRequestConfig config, AdListener<CAdData> listener) {
        getLoader(config).getNativeExpressAd(new Forward<TTNativeExpressAd, CAdData>(listener) {
            @Override
            CAdData wrap(TTNativeExpressAd ad) {
                return new CAdDataTTTemplate(ad, config, activity);
            }
        });
    }

    /**
     * Splash (1001).
     */
    public void loadSplashAd(final BaseAdRequestConfig config, final AdListener<CAdSplashData> listener) {
        getLoader(config).loadSplashAd(config.getPosId(), new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                // A null listener drops the result. Code and message run together: 40001 and "x"
                // give "tt loadSplashAd fail !!!40001x".
                if (listener != null) listener.onError("tt loadSplashAd fail !!!" + code + message);
            }

            @Override
            public void onTimeout() {
                // A timeout gets its own message, with no code.
                if (listener != null) listener.onError("tt loadSplashAd timeout");
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // The splash wrapper is built only when a listener takes it.
                if (listener != null) listener.onSuccess(new CAdDataTTSplash(ad, config));
            }
        });
    }

    /**
     * Full-screen video (1003, 1015).
     */
    public void loadVideoAd(final BaseAdRequestConfig config, AdListener<CAdVideoData> listener) {
        getLoader(config).loadFullScreenVideoAd(new Forward<TTFullScreenVideoAd, CAdVideoData>(listener) {
            @Override
            CAdVideoData wrap(TTFullScreenVideoAd ad) {
                return new CAdVideoTT(ad, config);
            }
        });
    }

    /**
     * Reward video (1005).
     */
    public void loadRewardVideoAd(final BaseAdRequestConfig config, AdListener<CAdVideoData> listener) {
        getLoader(config).loadRewardVideoAd(new Forward<TTRewardVideoAd, CAdVideoData>(listener) {
            @Override
            CAdVideoData wrap(TTRewardVideoAd ad) {
                return new CAdVideoTT(ad, config);
            }
        });
    }

    /**
     * Reward video (1017); the activity is only needed when it is shown.
     */
    public void loadRewardVideoAd(Activity activity, BaseAdRequestConfig config, AdListener<CAdVideoData> listener) {
        // The activity is ignored; this is the same load as the 1005 form.
        loadRewardVideoAd(config, listener);
    }

    /**
     * Draw video: native (1004) or template (1016).
     */
    public void loadDrawVideoAd(final BaseAdRequestConfig config, AdListener<CAdVideoData> listener) {
        // Only 1016 takes the template path; any other type, 1004 included, loads a native draw
        // ad.
        if (config.getAdType() == 1016) {
            getLoader(config).getExpressDrawFeedAd(new Forward<TTNativeExpressAd, CAdVideoData>(listener) {
                @Override
                CAdVideoData wrap(TTNativeExpressAd ad) {
                    return new CAdVideoTTDraw(ad, config);
                }
            });
        } else {
            getLoader(config).getDrawFeedAd(new Forward<TTDrawFeedAd, CAdVideoData>(listener) {
                @Override
                CAdVideoData wrap(TTDrawFeedAd ad) {
                    return new CAdVideoTTDraw(ad, config);
                }
            });
        }
    }

    /**
     * Hands a loaded Toutiao ad to the caller as the SDK's data kind; a null caller drops it.
     */
    private abstract static class Forward<A, D> implements AdListener<A> {
        /**
         * May be null; results are then dropped.
         */
        private final AdListener<D> listener;

        Forward(AdListener<D> listener) {
            this.listener = listener;
        }

        abstract D wrap(A ad);

        @Override
        public void onSuccess(A ad) {
            // wrap runs only when there is a listener, so a dropped ad is never wrapped.
            if (listener != null) listener.onSuccess(wrap(ad));
        }

        @Override
        public void onError(String errMsg) {
            // Error text from the loader passes through unchanged.
            if (listener != null) listener.onError(errMsg);
        }
    }

    /**
     * The instance is built on the first getInstance call, and class initialisation makes that
     * happen once across threads.
     */
    private static class Holder {
        private static final AdLoaderManager INSTANCE = new AdLoaderManager();
    }
}
