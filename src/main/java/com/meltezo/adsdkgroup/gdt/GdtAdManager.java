/*
 * Routes GDT native and splash requests to one GdtNativeLoader per ad position; each loader is
 * created on first use and kept in a map for the life of the singleton. loadNativeAd turns each
 * loaded NativeUnifiedADData into a CAdDataGdtNative for the caller's listener. The methods are
 * synchronized on the manager, so threads asking for the same position share one loader.
 */
package com.meltezo.adsdkgroup.gdt;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.meltezo.adsdkgroup.callback.AdListener;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.CAdDataGdtNative;
import com.meltezo.adsdkgroup.model.splash.CAdDataGdtSplash;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.HashMap;
import java.util.Map;

public class GdtAdManager {

    public static ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
    private Map<String, GdtNativeLoader> loaders;

    private GdtAdManager() {
        loaders = new HashMap<>();
    }
    // 每个广告位对应一个加载器
    private synchronized GdtNativeLoader getLoader(@NonNull BaseAdRequestConfig config) {
        // The map is keyed only by position id. The first config seen for an id fixes that
        // loader's app id and ad count, and later configs with the same id reuse it unchanged.
        String posId = config.getPosId();
        GdtNativeLoader loader = loaders.get(posId);
        if (loader == null) {
            loader = new GdtNativeLoader(config);
            loaders.put(posId, loader);
        }
        return loader;
    }

    /**
     * 加载信息流广告
     */
    public synchronized void loadNativeAd(@NonNull BaseAdRequestConfig config, final AdListener<CAdData> listener) {
        GdtNativeLoader loader = getLoader(config);
        loader.loadAd(new AdListener<NativeUnifiedADData>() {
            @Override
            public void onSuccess(NativeUnifiedADData data) {
                if (listener != null) {
                    // Each ad is wrapped with the config of this call, which may differ from the
                    // config the loader was built with.
                    listener.onSuccess(new CAdDataGdtNative(data,config));
                }
            }
            @Override
            public void onError(String errMsg) {
                if (listener != null) {
                    listener.onError(errMsg);
                }
            }
        });
    }



    public synchronized void loadSplashAd(Activity activity, @NonNull BaseAdRequestConfig config) {
        // Makes sure a loader exists for this position before the splash object is built.
        getLoader(config);
        new CAdDataGdtSplash(activity,config);
    }

    public static GdtAdManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The holder class puts off creating the manager until getInstance first runs, and JVM class
     * initialization makes that creation happen once.
     */
    private static class Holder {
        private static final GdtAdManager INSTANCE = new GdtAdManager();
    }

}
