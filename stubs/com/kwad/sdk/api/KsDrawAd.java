// Stand-in for the Kuaishou (KS) ad SDK's KsDrawAd: its view plays the creative once shown.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.ads.AdUnion;

public class KsDrawAd {
    private final AdUnion.Creative creative;
    private AdInteractionListener listener;
    private View view;

    KsDrawAd(AdUnion.Creative creative) {
        this.creative = creative;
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
            view.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked();
            });
            AdUnion.playWhenAttached(view, creative, new AdUnion.Player() {
                @Override
                public void onStart() {
                    if (listener == null) return;
                    listener.onAdShow();
                    listener.onVideoPlayStart();
                }

                @Override
                public void onEnd() {
                    if (listener != null) listener.onVideoPlayEnd();
                }
            });
        }
        return view;
    }
}
