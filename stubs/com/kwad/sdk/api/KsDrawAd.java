// Stand-in for the Kuaishou (KS) ad SDK's KsDrawAd: its view plays the creative once shown.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.ads.AdUnion;

public class KsDrawAd extends AdUnion.Ad<KsDrawAd.AdInteractionListener> {
    private View view;

    KsDrawAd(AdUnion.Creative creative) {
        super(creative);
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getDrawView(Context context) {
        if (view == null) {
            view = creative.createView(context);
            view.setOnClickListener(v -> tell(AdInteractionListener::onAdClicked));
            AdUnion.playWhenAttached(view, creative, player(l -> {
                l.onAdShow();
                l.onVideoPlayStart();
            }, AdInteractionListener::onVideoPlayEnd));
        }
        return view;
    }
}
