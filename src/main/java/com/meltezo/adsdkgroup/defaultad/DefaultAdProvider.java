/*
 * Singleton provider, created lazily without locking, whose loadAd copies the config's position id
 * into a local list that is dropped on return.
 */
package com.meltezo.adsdkgroup.defaultad;

import com.meltezo.adsdkgroup.callback.AdListener;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;

import java.util.ArrayList;
import java.util.List;

public class DefaultAdProvider {
    private static DefaultAdProvider instance;

    public static DefaultAdProvider getInstance() {
        if (instance == null) {
            instance = new DefaultAdProvider();
        }
        return instance;
    }

    /**
     * The listener is never called, so callers get neither onSuccess nor onError.
     */
    public void loadAd(BaseAdRequestConfig config, AdListener<CAdData> listener){
        // 目前只收集广告位 id，未发起请求
        List<String> posIdList = new ArrayList<>(1);
        posIdList.add(config.getPosId());
    }
}
