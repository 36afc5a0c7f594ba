// Stand-in for the Pangle (Toutiao) ad SDK's TTDrawFeedAd: its view plays the creative's video once shown.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import standin.ads.AdUnion;

public class TTDrawFeedAd extends TTFeedAd {
    private final Context context;
    private View view;

    TTDrawFeedAd(AdUnion.Creative creative, Context context) {
        super(creative);
        this.context = context;
    }

    public void setVideoAdListener(VideoAdListener listener) {
        this.listener = listener;
    }

    public View getAdView() {
        if (view == null) {
            view = creative.createView(context);
            AdUnion.playWhenAttached(view, creative, player(l -> l.onVideoAdStartPlay(this), l -> l.onVideoAdComplete(this)));
        }
        return view;
    }
}
