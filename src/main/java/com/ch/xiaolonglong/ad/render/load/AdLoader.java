/*
 * Loads one feed-style ad through the SDK loader and renders it into a caller-supplied container.
 * create builds the instance, the setters attach callbacks, and load starts the request. When the
 * SDK reports success, the ad data is stored, the success callback is told, a dislike handler is
 * attached, and the ad goes to the renderer chosen by its returned type. Failures and dislikes
 * hide the container. resume and destroy forward lifecycle calls to the stored ad once one has
 * loaded.
 */
package com.ch.xiaolonglong.ad.render.load;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.android.base.callback.Callback;
import com.android.base.controller.BaseController;
import com.android.base.helper.ViewHelper;
import com.ch.xiaolonglong.ad.render.AdRendererFactory;
import com.ch.xiaolonglong.ad.render.renderer.AdRenderer;
import com.meltezo.adsdkgroup.callback.AdListener;
import com.meltezo.adsdkgroup.callback.AdStatusListener;
import com.meltezo.adsdkgroup.model.CAdData;

public class AdLoader {
    private BaseController controller;
    private String slotId;
    private int count;
    private ViewGroup container;
    private int adType;
    private int width;
    private int height;
    private Callback<CAdData> successCallback;
    private Callback<String> errorCallback;
    private AdStatusListener dislikeListener;
    private CAdData adData;

    /**
     * Only stores the arguments; nothing is requested until load(). The callbacks are read when
     * the SDK answers, so setting them before load() guarantees they are seen.
     */
    public static AdLoader create(@NonNull BaseController controller, String slotId, int count, ViewGroup container, int adType, int width, int height) {
        AdLoader adLoader = new AdLoader();
        adLoader.controller = controller;
        adLoader.slotId = slotId;
        adLoader.count = count;
        adLoader.container = container;
        adLoader.adType = adType;
        adLoader.width = width;
        adLoader.height = height;
        return adLoader;
    }

    public AdLoader load() {
        com.meltezo.adsdkgroup.loader.AdLoader.loadAd(controller.getActivity(), adType, false, slotId, width, height, count, new AdListener<CAdData>() {
            @Override
            public void onSuccess(CAdData adData) {
                // The success callback fires before any rendering and before the type checks
                // below. A caller that later receives the error callback for the same load has
                // therefore already been told it succeeded.
                if (successCallback != null) {
                    successCallback.back(adData);
                }
                AdLoader.this.adData = adData;
                // 1017 类型不在容器中渲染
                if (adData.getAdType() == 1017) {
                    return;
                }
                // Dislike reports that arrive as onError hide the container and are forwarded to
                // dislikeListener; onSuccess reports are dropped.
                adData.setDislikeListener(new AdStatusListener() {
                    @Override
                    public void onError(int code, String msg) {
                        ViewHelper.hide(container);
                        if (dislikeListener != null) {
                            dislikeListener.onError(code, msg);
                        }
                    }

                    @Override
                    public void onSuccess() {

                    }
                });
                // The renderer is picked by the type the SDK returned, not the requested adType,
                // since the two can differ; a type with no renderer is reported as a failed load.
                AdRenderer adRenderer = AdRendererFactory.create(adData.getAdType());
                if (adRenderer == null) {
                    // This goes through the listener's own onError, so the container is hidden and
                    // errorCallback receives the message, for example "no renderer for ad type
                    // 1001".
                    onError("no renderer for ad type " + adData.getAdType());
                    return;
                }
                adRenderer.render(adData, controller, container);
            }

            @Override
            public void onError(String errorMsg) {
                ViewHelper.hide(container);
                if (errorCallback != null) {
                    errorCallback.back(errorMsg);
                }
            }
        });

        return this;
    }

    public AdLoader setSuccessCallback(Callback<CAdData> successCallback) {
        this.successCallback = successCallback;
        return this;
    }

    public AdLoader setErrorCallback(Callback<String> errorCallback) {
        this.errorCallback = errorCallback;
        return this;
    }

    public AdLoader setDislikeListener(AdStatusListener listener) {
        this.dislikeListener = listener;
        return this;
    }

    public void resume() {
        // Before a successful load, or when the stored data has no entity, the call does nothing.
        if (null == adData || null == adData.getAdEntity()) {
            return;
        }
        adData.resume();
    }

    public void destroy() {
        if (null == adData || null == adData.getAdEntity()) {
            return;
        }
        adData.destroy();
    }
}
