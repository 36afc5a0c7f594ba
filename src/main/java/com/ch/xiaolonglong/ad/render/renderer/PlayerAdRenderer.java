/*
 * Handles video ads by opening, through the current controller, the controller that
 * VideoAdPlayerFactory builds from the ad data and the completion listener; nothing is drawn in
 * place.
 */
package com.ch.xiaolonglong.ad.render.renderer;

import com.android.base.controller.BaseController;
import com.ch.xiaolonglong.ad.render.listener.VideoCompleteListener;
import com.ch.xiaolonglong.controller.video.VideoAdPlayerFactory;
import com.meltezo.adsdkgroup.model.video.CAdVideoData;

public class PlayerAdRenderer extends AdRenderer {
    @Override
    public void render(CAdVideoData cAdData, BaseController controller, VideoCompleteListener completeListener) {
        controller.open(VideoAdPlayerFactory.create(cAdData, completeListener));
    }
}
