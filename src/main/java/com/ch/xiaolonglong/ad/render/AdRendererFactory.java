/*
 * Maps an SDK ad type code to the renderer that displays it. AdLoader and VideoAdLoader call
 * create with the type the SDK returned, and treat a null result as a failed load. A new renderer
 * is built on every call, so no renderer is shared between ads.
 */
package com.ch.xiaolonglong.ad.render;

import com.ch.xiaolonglong.ad.render.renderer.AdRenderer;
import com.ch.xiaolonglong.ad.render.renderer.DefaultVideoRenderer;
import com.ch.xiaolonglong.ad.render.renderer.GdtNativeRenderer;
import com.ch.xiaolonglong.ad.render.renderer.GdtTemplateRenderer;
import com.ch.xiaolonglong.ad.render.renderer.PlayerAdRenderer;
import com.ch.xiaolonglong.ad.render.renderer.TtNativeRenderer;
import com.ch.xiaolonglong.ad.render.renderer.TtTemplateRenderer;

public class AdRendererFactory {
    public static AdRenderer create(int adType) {
        return createRenderer(adType);
    }


    /**
     * Returns null for any type not listed; the loaders report that as a failed load.
     */
    private static AdRenderer createRenderer(int adType) {
        AdRenderer adRenderer = null;
        // Several codes share a class: 1003, 1004, 1008 and 1016 all yield DefaultVideoRenderer,
        // while 1005 and 1017 yield PlayerAdRenderer. A code such as 1001 matches no case and
        // leaves adRenderer null.
        switch (adType) {
            case 1002://穿山甲原生
                adRenderer = new TtNativeRenderer();
                break;
            case 1003:
            case 1004:
            case 1008:
            case 1016:
                adRenderer = new DefaultVideoRenderer();
                break;
            case 1005:
            case 1017:
                adRenderer = new PlayerAdRenderer();
                break;
            case 1014://穿山甲模版
                adRenderer = new TtTemplateRenderer();
                break;
            case 1011://广点通原生
                adRenderer = new GdtNativeRenderer();
                break;
            case 1007://广点通模版
                adRenderer = new GdtTemplateRenderer();
                break;
        }
        return adRenderer;
    }
}
