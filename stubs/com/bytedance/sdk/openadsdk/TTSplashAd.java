// Stand-in for the Pangle (Toutiao) ad SDK's TTSplashAd: its view counts down the creative's duration once shown;
// the skip mark skips, a tap on the view is a click.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import standin.ads.AdUnion;

public class TTSplashAd {
    private final AdUnion.Creative creative;
    private final Context context;
    private AdInteractionListener listener;
    private View view;
    private boolean ended;

    TTSplashAd(AdUnion.Creative creative, Context context) {
        this.creative = creative;
        this.context = context;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        if (view != null) return view;
        LinearLayout layout = creative.createView(context);
        TextView skip = new TextView(context);
        skip.setText("\u8df3\u8fc7");
        skip.setOnClickListener(v -> {
            if (!ended && listener != null) listener.onAdSkip();
            ended = true;
        });
        layout.addView(skip);
        layout.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(v, creative.interactionType);
        });
        view = layout;
        AdUnion.playWhenAttached(view, creative, new AdUnion.Player() {
            @Override
            public void onStart() {
                if (listener != null) listener.onAdShow(view, creative.interactionType);
            }

            @Override
            public void onEnd() {
                if (!ended && listener != null) listener.onAdTimeOver();
                ended = true;
            }
        });
        return view;
    }
}
