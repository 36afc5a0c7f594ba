package com.meltezo.adsdkgroup.model;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Toutiao native feed ad (type 1002); the app lays out its title, text and image.
 */
public class CAdDataTTAdNative extends CAdBase<TTFeedAd> {

    public CAdDataTTAdNative(TTFeedAd ad, BaseAdRequestConfig config) {
        super(ad, config);
        title = ad.getTitle();
        desc = ad.getDescription();
        // This reads adEntity, which super has already set, so it works inside the constructor.
        List<String> urls = getImageUrls();
        imageUrl = urls.isEmpty() ? "" : urls.get(0);
    }

    @Override
    public int getMaterialType() {
        return adEntity.getImageMode();
    }

    @Override
    public InteractionType getInteractionType() {
        // Interaction type 4 counts as download, and every other value counts as HTML.
        return adEntity.getInteractionType() == 4 ? InteractionType.DOWNLOAD : InteractionType.HTML;
    }

    @Override
    public List<String> getImageUrls() {
        List<String> urls = new ArrayList<>();
        // A null or empty image list gives an empty list.
        if (ListUtil.isNotEmpty(adEntity.getImageList())) {
            for (TTImage image : adEntity.getImageList()) {
                urls.add(image.getImageUrl());
            }
        }
        return urls;
    }
}
