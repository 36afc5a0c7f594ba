// Stand-in for the Pangle (Toutiao) ad SDK's TTDrawFeedAd: its view plays the creative's video once shown.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import standin.ads.AdUnion;

public class TTDrawFeedAd extends TTFeedAd {
    private final Context context;
    private VideoAdListener videoListener;
    private View view;

    TTDrawFeedAd(AdUnion.Creative creative, Context context) {
        super(creative);
        this.context = context;
    }

    public void setVideoAdListener(VideoAdListener listener) {
        this.videoListener = listener;
    }

    public View getAdView() {
        if (view == null) {
            view = creative.createView(context);
            AdUnion.playWhenAttached(view, creative, new AdUnion.Player() {
                @Override
                public void onStart() {
                    if (videoListener != null) videoListener.onVideoAdStartPlay(TTDrawFeedAd.this);
                }

                @Override
                public void onEnd() {
                    if (videoListener != null) videoListener.onVideoAdComplete(TTDrawFeedAd.this);
                }
            });
        }
        return view;
    }
}
