package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.meltezo.adsdkgroup.callback.AdRewardListener;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/**
 * Toutiao draw video, native (1004) or template (1016), already loaded.
 */
public class CAdVideoTTDraw extends CAdVideoData {
    /**
     * Exactly one is set, by the constructor used; showAd takes the native path when drawAd is
     * set.
     */
    private TTDrawFeedAd drawAd;
    private TTNativeExpressAd expressAd;

    public CAdVideoTTDraw(TTDrawFeedAd drawAd, BaseAdRequestConfig config) {
        super(config);
        this.drawAd = drawAd;
    }

    public CAdVideoTTDraw(TTNativeExpressAd expressAd, BaseAdRequestConfig config) {
        super(config);
        this.expressAd = expressAd;
    }

    @Override
    public void showAd(final Activity activity) {
        if (drawAd != null) {
            // Native draw reports no clicks, and no close other than the dialog's.
            drawAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                @Override
                public void onVideoAdStartPlay(TTFeedAd ad) {
                    fire("show", AdRewardListener::onAdShow);
                }

                @Override
                public void onVideoAdComplete(TTFeedAd ad) {
                    fire(null, AdRewardListener::onVideoComplete);
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    fire(null, l -> l.onAdError("tt draw video error " + errorCode));
                }
            });
            showInDialog(activity, drawAd.getAdView());
            // The native view is ready at once; the return keeps the template path below from
            // running.
            return;
        }
        expressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
            @Override
            public void onVideoAdStartPlay() {
            }

            @Override
            public void onProgressUpdate(long current, long duration) {
            }

            @Override
            public void onVideoAdComplete() {
                fire(null, AdRewardListener::onVideoComplete);
            }

            @Override
            public void onVideoError(int errorCode, int extraCode) {
                fire(null, l -> l.onAdError("tt draw video error " + errorCode));
            }
        });
        expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                fire("click", AdRewardListener::onAdClick);
            }

            @Override
            public void onAdShow(View view, int type) {
                fire("show", AdRewardListener::onAdShow);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A failed render opens no dialog; the SDK's message goes to onAdError as is.
                fire(null, l -> l.onAdError(msg));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The template view exists only after rendering, so the dialog opens here.
                showInDialog(activity, view);
            }
        });
        // Both listeners are set first so the render result and play events are heard.
        expressAd.render();
    }
}
