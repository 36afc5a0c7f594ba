package com.meltezo.adsdkgroup.model;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/**
 * Toutiao template ad (feed 1014, interstitial 1005/1017): the SDK renders the view, which then
 * replaces the container's content. Dislike needs the activity, so ads loaded without one have none.
 */
public class CAdDataTTTemplate extends CAdBase<TTNativeExpressAd> {
    private final Activity activity;

    public CAdDataTTTemplate(TTNativeExpressAd ad, BaseAdRequestConfig config, Activity activity) {
        super(ad, config);
        this.activity = activity;
    }

    @Override
    public int getRenderType() {
        return 2;
    }

    @Override
    public InteractionType getInteractionType() {
        return adEntity.getInteractionType() == 4 ? InteractionType.DOWNLOAD : InteractionType.HTML;
    }

    public void renderTemplate(final ViewGroup container) {
        adEntity.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                eventListener.onAdClick(view);
            }

            @Override
            public void onAdShow(View view, int type) {
                eventListener.onAdShow();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                notifyDislike(code, msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The container is cleared only once rendering succeeds, so a failed render keeps
                // its old content.
                container.removeAllViews();
                container.addView(view);
            }
        });
        if (activity != null) {
            adEntity.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value) {
                    // The ad view is removed, then the chosen reason's position and text are
                    // reported.
                    container.removeAllViews();
                    notifyDislike(position, value);
                }

                @Override
                public void onCancel() {
                }
            });
        }
        // Render results arrive only through the listener set above, so it must be set first.
        adEntity.render();
    }

    @Override
    public void destroy() {
        adEntity.destroy();
    }
}
