// Stand-in for the Pangle (Toutiao) ad SDK's TTFeedAd, built from a stand-in server creative.
package com.bytedance.sdk.openadsdk;

import java.util.Collections;
import java.util.List;

import standin.ads.AdUnion;

public class TTFeedAd extends AdUnion.Ad<TTFeedAd.VideoAdListener> {

    TTFeedAd(AdUnion.Creative creative) {
        super(creative);
    }

    public interface VideoAdListener {
        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdComplete(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);
    }

    public String getTitle() {
        return creative.title;
    }

    public String getDescription() {
        return creative.desc;
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage(creative.imageUrl));
    }

    /** 5 = video, 3 = large image. */
    public int getImageMode() {
        return creative.isVideo() ? 5 : 3;
    }

    /** 4 = download, 3 = landing page. */
    public int getInteractionType() {
        return creative.interactionType;
    }
}
