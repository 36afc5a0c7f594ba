/*
 * Renders video ads exactly as the AdRenderer base class does; the override only delegates to
 * super, so any change of behaviour for these types belongs here.
 */
package com.ch.xiaolonglong.ad.render.renderer;

import com.android.base.controller.BaseController;
import com.ch.xiaolonglong.ad.render.listener.VideoCompleteListener;
import com.meltezo.adsdkgroup.model.video.CAdVideoData;

public class DefaultVideoRenderer extends AdRenderer {
    @Override
    public void render(CAdVideoData cAdData, BaseController controller, VideoCompleteListener completeListener) {
        super.render(cAdData, controller, completeListener);
    }
}
