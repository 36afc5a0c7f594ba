/*
 * Fetches one ad position's configuration as an Observable. A single lazily created instance looks
 * up the API service and posts the channel, position and package name. The reply is unwrapped into
 * an AdEntity on the helper's schedulers.
 */
package com.meltezo.adsdkgroup.loader;

import io.reactivex.Observable;

import com.meltezo.adsdkgroup.AdSdk;
import com.meltezo.adsdkgroup.net.gson.ResultMapper;
import com.meltezo.adsdkgroup.model.AdEntity;
import com.meltezo.adsdkgroup.util.SchedulerHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取广告配置
 */
public class AdFetcher {

    private AdFetcher() {
    }

    public static AdFetcher getInstance() {
        // The holder class is loaded on the first call, so the instance is built lazily and only
        // once.
        return InstanceHolder.INSTANCE;
    }

    <T> T createService(Class<T> tClass) {
        return ServiceLocator.getInstance().getService(tClass);
    }

    private AdApi createApi() {
        return createService(AdApi.class);
    }

    public Observable<AdEntity> fetchAdEntity(int posId) {
        Map<String, Object> bodyMap = new HashMap<>();
        // The SDK channel, not getAppId, fills the body's appId; the app id goes to getAd as a
        // separate argument.
        bodyMap.put("appId", AdSdk.getInstance().getChannel());
        bodyMap.put("posId", posId);
        bodyMap.put("jsDomainName", "");
        bodyMap.put("appPkgName", AdSdk.getInstance().getAppContext().getPackageName());
        return createApi()
                .getAd(bodyMap, AdSdk.getInstance().getAppId())
                .flatMap(new ResultMapper<AdEntity>())
                .compose(SchedulerHelper.<AdEntity>getScheduler());
    }


    private static class InstanceHolder {
        private static final AdFetcher INSTANCE = new AdFetcher();
    }
}
