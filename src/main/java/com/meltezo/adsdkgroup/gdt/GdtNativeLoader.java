/*
 * Loads GDT native ads for one position in batches and hands them out one per request. Requests
 * are served from the ads cache first. A caller who finds the cache empty is queued, and a batch
 * of config.getAdCount() ads is requested from a single NativeUnifiedAD created on the first
 * fetch. Each load callback serves or fails only the oldest queued caller.
 */
package com.meltezo.adsdkgroup.gdt;

import android.support.annotation.NonNull;

import com.meltezo.adsdkgroup.AdSdk;
import com.meltezo.adsdkgroup.callback.AdListener;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.util.ListUtil;
import com.meltezo.adsdkgroup.util.StringUtil;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class GdtNativeLoader {
    private String appId;
    /**
     * Ads that are cached but not yet handed out; stays null until the first load callback.
     */
    private List<NativeUnifiedADData> ads;
    /**
     * Callers waiting for a batch, served first in, first out.
     */
    private List<AdListener<NativeUnifiedADData>> pendingListeners;
    private NativeUnifiedAD nativeAd;
    private BaseAdRequestConfig config;

    public GdtNativeLoader(@NonNull BaseAdRequestConfig config) {
        this.config = config;
        setAppId(config.getAppId());
        this.pendingListeners = new ArrayList<>();
    }
    public void setAppId(String appId) {
        this.appId = appId;
    }
    /**
     * 一次请求拉取多条并缓存，每次取出一条
     */
    public synchronized void loadAd(@NonNull AdListener<NativeUnifiedADData> listener) {
        if (ListUtil.isNotEmpty(ads)) {
            listener.onSuccess(ads.remove(0));
            // Refills without a listener. With adCount 3 and three ads cached, for example, one is
            // served, two remain, and another batch of three is requested.
            if (ListUtil.size(ads) < config.getAdCount()) { // 缓存不足时补充
                fetchAds(config.getPosId(),null);
            }
        } else {
            // With the cache empty, the caller waits in the queue until a load callback serves or
            // fails it.
            fetchAds(config.getPosId(),listener);
        }
    }

    private synchronized void fetchAds(String posId, AdListener<NativeUnifiedADData> listener) {
        if (null != listener) {
            pendingListeners.add(listener);
        }
        // The do-while(false) block lets a failed id check break out to the error report after the
        // loop.
        do {
            if (StringUtil.isEmpty(appId) || StringUtil.isEmpty(posId)) {
                break;
            }
            // Built once, with the first posId and the app id. Later fetches call loadData on the
            // same object, so a posId passed later is not used by it.
            if (nativeAd == null) {
                nativeAd = new NativeUnifiedAD(AdSdk.getInstance().getAppContext(), this.appId, posId, new NativeADUnifiedListener() {
                    @Override
                    public void onADLoaded(List<NativeUnifiedADData> list) {
                        if (ads == null) {
                            ads = new ArrayList<>();
                        }
                        if (ListUtil.isNotEmpty(list)) {
                            ads.addAll(list);
                            // Only the oldest waiter is served per batch; any others keep waiting
                            // while the rest of the batch stays cached.
                            if (ListUtil.isNotEmpty(pendingListeners)) {
                                AdListener<NativeUnifiedADData> l = pendingListeners.remove(0);
                                if (null != l) {
                                    l.onSuccess(ads.remove(0));
                                }
                            }
                        }else {
                            if (ListUtil.isNotEmpty(pendingListeners)) {
                                AdListener<NativeUnifiedADData> l = pendingListeners.remove(0);
                                if (null != l) {
                                    l.onError("no gdt ad !!!");
                                }
                            }
                        }
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        if (ListUtil.isNotEmpty(pendingListeners)) {
                            AdListener<NativeUnifiedADData> l = pendingListeners.remove(0);
                            if (null != l) {
                                // The SDK's error code and message are appended straight after the
                                // text, with no separator.
                                l.onError("load gdt ad fail !!!"+adError.getErrorCode()+adError.getErrorMsg());
                            }
                        }
                    }
                });
            }
            nativeAd.loadData(config.getAdCount());
            return;

        } while (false);
        if (null != listener) {
            listener.onError("appId or adId is null!!!");
        }
    }
}
