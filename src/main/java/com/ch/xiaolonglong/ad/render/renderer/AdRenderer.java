package com.ch.xiaolonglong.ad.render.renderer;

import android.view.ViewGroup;

import com.android.base.controller.BaseController;
import com.ch.xiaolonglong.ad.render.listener.VideoCompleteListener;
import com.meltezo.adsdkgroup.callback.AdRewardListener;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.video.CAdVideoData;

/**
 * Shows a loaded ad: a feed ad in the container the caller laid out, a video ad through the SDK.
 * AdRendererFactory picks the subclass by the ad's type.
 */
public abstract class AdRenderer {

    /**
     * Feed ads; this base shows nothing and leaves the container as it is.
     */
    public void render(CAdData cAdData, BaseController controller, ViewGroup container) {
    }

    /**
     * Video ads the SDK plays itself over the controller's activity; the listener hears when the
     * video played to the end.
     */
    public void render(CAdVideoData cAdData, BaseController controller, final VideoCompleteListener completeListener) {
        cAdData.setRewardListener(new VideoEndListener() {
            @Override
            public void onVideoComplete() {
                if (completeListener != null) {
                    completeListener.onComplete();
                }
            }
        });
        cAdData.showAd(controller.getActivity());
    }

    /**
     * An AdRewardListener that only cares about some of the events.
     */
    public static class VideoEndListener implements AdRewardListener {
        @Override
        public void onAdShow() {
        }

        @Override
        public void onAdError(String errMsg) {
        }

        @Override
        public void onAdClick() {
        }

        @Override
        public void onAdClose() {
        }

        @Override
        public void onRewardVerify() {
        }

        @Override
        public void onVideoComplete() {
        }
    }
}
