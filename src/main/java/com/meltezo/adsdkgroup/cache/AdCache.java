/*
 * Keeps a process-wide in-memory store of ad responses keyed by a code string, with helpers that
 * pick one AdInfo out of an entry. takeAdInfo consumes the entry's id list front to back and drops
 * the entry once the list is used up. getAdInfo looks up a single id without consuming anything.
 */
package com.meltezo.adsdkgroup.cache;

import com.meltezo.adsdkgroup.model.AdEntity;

import java.util.HashMap;
import java.util.Map;

public class AdCache {
    private static AdCache instance;
    private Map<String, AdEntity> adMap;

    public static AdCache getInstance() {
        if (instance == null) {
            instance = new AdCache();
        }
        return instance;
    }

    private AdCache() {
        if (adMap == null) {
            adMap = new HashMap<>();
        }
    }

    public synchronized void cacheAd(String code, AdEntity entity) {
        adMap.put(code, entity);
    }

    public AdEntity getAd(String code) {
        if (adMap.containsKey(code)) {
            return adMap.get(code);
        }
        return null;
    }

    /**
     * Precondition: entity is the object cached under code, because emptiness is checked on entity
     * while ids are removed through adMap.get(code). Example: with ids [0, 0, 7], both zeros are
     * skipped and key "7" is looked up. If that key has an AdInfo, the now-empty entry is removed.
     */
    public AdEntity.AdInfo takeAdInfo(AdEntity entity, String code) {
        if (entity == null || entity.adIdList == null || entity.adIdList.isEmpty()) {
            return null;
        }
        // skip zero ids; the cache entry is dropped once the id list runs out
        int targetId = adMap.get(code).adIdList.remove(0);
        while (targetId == 0) {
            if (!entity.adIdList.isEmpty()) {
                targetId = adMap.get(code).adIdList.remove(0);
            } else {
                adMap.remove(code);
                return null;
            }
        }
        // The chosen id has already been consumed even when there is no AdInfo map to return from.
        if (null == entity.adInfo) {
            return null;
        }
        AdEntity.AdInfo adInfo = entity.adInfo.get(String.valueOf(targetId));
        if (adInfo != null) {
            // currentId records which id this AdInfo is being served for.
            adInfo.currentId = targetId;
            if (adMap.get(code).adIdList.isEmpty()) {
                adMap.remove(code);
            }
        }
        return adInfo;
    }


    public AdEntity.AdInfo getAdInfo(AdEntity entity, int adId) {
        if (entity == null) {
            return null;
        }
        if (null == entity.adInfo) {
            return null;
        }
        AdEntity.AdInfo info = entity.adInfo.get(String.valueOf(adId));
        if (info != null) {
            info.currentId = adId;
        }
        return info;
    }

}
