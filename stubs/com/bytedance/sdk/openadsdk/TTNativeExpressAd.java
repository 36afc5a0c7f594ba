// Stand-in for the Pangle (Toutiao) ad SDK's TTNativeExpressAd: render() builds the creative's view; a video creative plays once shown.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import standin.ads.AdUnion;

public class TTNativeExpressAd extends AdUnion.Ad<TTNativeExpressAd.ExpressAdInteractionListener> {
    private final Context context;
    private ExpressVideoAdListener videoListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private View view;

    TTNativeExpressAd(AdUnion.Creative creative, Context context) {
        super(creative);
        this.context = context;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {
        void onVideoAdStartPlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onVideoError(int errorCode, int extraCode);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        this.videoListener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public int getInteractionType() {
        return creative.interactionType;
    }

    /** The close mark is the dislike entry. */
    public void render() {
        LinearLayout layout = creative.createView(context);
        TextView close = new TextView(context);
        close.setText("\u00d7");
        // Answers at once with position 0; Pangle shows its dislike dialog first.
        close.setOnClickListener(v -> {
            if (dislikeCallback != null) dislikeCallback.onSelected(0, "dislike");
        });
        layout.addView(close);
        layout.setOnClickListener(v -> tell(l -> l.onAdClicked(v, creative.interactionType)));
        view = layout;
        AdUnion.playWhenAttached(view, creative, new AdUnion.Player() {
            @Override
            public void onStart() {
                tell(l -> l.onAdShow(view, creative.interactionType));
                if (videoListener != null && creative.isVideo()) videoListener.onVideoAdStartPlay();
            }

            @Override
            public void onProgress(long playedMs, long totalMs) {
                if (videoListener != null && creative.isVideo()) videoListener.onProgressUpdate(playedMs, totalMs);
            }

            @Override
            public void onEnd() {
                if (videoListener != null && creative.isVideo()) videoListener.onVideoAdComplete();
            }
        });
        // Size is always 0 by 0; Pangle reports the rendered size.
        AdUnion.MAIN.post(() -> tell(l -> l.onRenderSuccess(view, 0, 0)));
    }

    public void destroy() {
        view = null;
    }
}
