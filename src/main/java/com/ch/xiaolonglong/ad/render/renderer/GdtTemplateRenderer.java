/*
 * Shows the container and lets CAdDataGdtTemplate render its own template into it. Data of any
 * other class makes the cast throw ClassCastException.
 */
package com.ch.xiaolonglong.ad.render.renderer;

import android.view.ViewGroup;

import com.android.base.controller.BaseController;
import com.android.base.helper.ViewHelper;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.CAdDataGdtTemplate;

public class GdtTemplateRenderer extends AdRenderer {
    @Override
    public void render(CAdData cAdData, BaseController controller, ViewGroup container) {
        ViewHelper.show(container);
        final CAdDataGdtTemplate adDataGdtTemplate = (CAdDataGdtTemplate) cAdData;
        adDataGdtTemplate.renderTemplate(container);
    }
}
