/*
 * Shows the container and lets CAdDataTTTemplate render its template into it. Other data classes
 * make the cast throw ClassCastException.
 */
package com.ch.xiaolonglong.ad.render.renderer;

import android.view.ViewGroup;

import com.android.base.controller.BaseController;
import com.android.base.helper.ViewHelper;
import com.ch.xiaolonglong.ad.render.listener.VideoCompleteListener;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.CAdDataTTTemplate;
import com.meltezo.adsdkgroup.model.video.CAdVideoData;

public class TtTemplateRenderer extends AdRenderer {

    @Override
    public void render(CAdData cAdData, BaseController controller, ViewGroup container) {
        ViewHelper.show(container);
        CAdDataTTTemplate adDataTTTemplate = (CAdDataTTTemplate) cAdData;
        adDataTTTemplate.renderTemplate(container);
    }

    /**
     * This overload has no effect: this type is rendered only through the container overload,
     * which AdLoader calls and VideoAdLoader does not.
     */
    @Override
    public void render(CAdVideoData cAdData, BaseController controller, VideoCompleteListener completeListener) {

    }
}
