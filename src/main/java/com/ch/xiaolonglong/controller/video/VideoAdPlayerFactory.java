package com.ch.xiaolonglong.controller.video;

import com.android.base.controller.BaseController;
import com.ch.xiaolonglong.R;
import com.ch.xiaolonglong.ad.render.listener.VideoCompleteListener;
import com.ch.xiaolonglong.ad.render.renderer.AdRenderer;
import com.meltezo.adsdkgroup.model.video.CAdVideoData;

/**
 * Makes the page a video ad plays in (PlayerAdRenderer opens it).
 */
public class VideoAdPlayerFactory {

    /**
     * The fields are set before onInit, which reads adData straight away, so adData must not be
     * null.
     */
    public static BaseController create(CAdVideoData adData, VideoCompleteListener completeListener) {
        VideoAdPlayerController controller = new VideoAdPlayerController();
        controller.adData = adData;
        controller.completeListener = completeListener;
        return controller;
    }

    /**
     * A dark full-screen page: the video starts when it opens, the listener hears when it played
     * to the end, and the page closes with the ad (or when the ad fails).
     */
    public static class VideoAdPlayerController extends BaseController {
        private CAdVideoData adData;
        private VideoCompleteListener completeListener;

        @Override
        public int getLayoutId() {
            return R.layout.video_ad_player;
        }

        @Override
        public void onInit() {
            super.onInit();
            // The listener is set before showAd, so no event of this play is missed.
            adData.setRewardListener(new AdRenderer.VideoEndListener() {
                @Override
                public void onVideoComplete() {
                    // The listener is optional. Without it, completion just leaves the page open
                    // until the ad closes.
                    if (completeListener != null) {
                        completeListener.onComplete();
                    }
                }

                @Override
                public void onAdClose() {
                    close();
                }

                @Override
                public void onAdError(String errMsg) {
                    // An error closes the page the same way as a normal close, with no completion
                    // call.
                    close();
                }
            });
            adData.showAd(getActivity());
        }
    }
}
