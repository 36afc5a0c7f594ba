// Stand-in for the Pangle (Toutiao) ad SDK's TTSplashAd: its view counts down the creative's duration once shown;
// the skip mark skips, a tap on the view is a click.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.function.Consumer;

import standin.ads.AdUnion;

public class TTSplashAd extends AdUnion.Ad<TTSplashAd.AdInteractionListener> {
    private final Context context;
    private View view;
    private boolean ended;

    TTSplashAd(AdUnion.Creative creative, Context context) {
        super(creative);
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
        skip.setOnClickListener(v -> end(AdInteractionListener::onAdSkip));
        layout.addView(skip);
        layout.setOnClickListener(v -> tell(l -> l.onAdClicked(v, creative.interactionType)));
        view = layout;
        AdUnion.playWhenAttached(view, creative, player(l -> l.onAdShow(view, creative.interactionType), l -> end(AdInteractionListener::onAdTimeOver)));
        return view;
    }

    /** Skip or time over, whichever comes first. */
    private void end(Consumer<AdInteractionListener> event) {
        if (!ended) tell(event);
        ended = true;
    }
}
