/*
 * Loads a video ad through the SDK loader and passes it, with the calling controller, to the
 * renderer that AdRendererFactory picks for the returned type; no container is involved. The
 * renderer receives a wrapper listener that forwards completion to the listener given to create,
 * so a null listener is tolerated. Types 1005 and 1017 go to PlayerAdRenderer, which opens a
 * player controller. Types 1003, 1004, 1008 and 1016 go to DefaultVideoRenderer.
 */
package com.ch.xiaolonglong.ad.render.load;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.android.base.callback.Callback;
import com.android.base.controller.BaseController;
import com.ch.xiaolonglong.ad.render.AdRendererFactory;
import com.ch.xiaolonglong.ad.render.listener.VideoCompleteListener;
import com.ch.xiaolonglong.ad.render.renderer.AdRenderer;
import com.meltezo.adsdkgroup.callback.AdListener;
import com.meltezo.adsdkgroup.model.video.CAdVideoData;

public class VideoAdLoader {
    private BaseController controller;
    private String slotId;
    private int count;
    private int adType;
    private VideoCompleteListener completeListener;
    private Callback<String> errorCallback;
    private Callback<CAdVideoData> successCallback;

    /**
     * Stores the arguments only; the request starts in load.
     */
    public static VideoAdLoader create(@NonNull BaseController controller,
                                       String slotId, int count, VideoCompleteListener completeListener, int adType) {
        VideoAdLoader videoAdLoader = new VideoAdLoader();
        videoAdLoader.controller = controller;
        videoAdLoader.slotId = slotId;
        videoAdLoader.count = count;
        videoAdLoader.completeListener = completeListener;
        videoAdLoader.adType = adType;
        return videoAdLoader;
    }

    public VideoAdLoader load() {
        return load(null);
    }

    public VideoAdLoader load(ViewGroup preRangeView) {
        com.meltezo.adsdkgroup.loader.AdLoader.loadVideo(controller.getActivity(), adType, false, slotId, count, new AdListener<CAdVideoData>() {
            @Override
            public void onSuccess(CAdVideoData adData) {
                // This runs before a renderer is chosen, so a type with no renderer produces this
                // success callback followed by the error callback.
                if (successCallback != null) {
                    successCallback.back(adData);
                }
                // The renderer comes from the returned ad type; a type the factory does not map
                // is reported as a failed load.
                AdRenderer adRenderer = AdRendererFactory.create(adData.getAdType());
                if (adRenderer == null) {
                    onError("no renderer for ad type " + adData.getAdType());
                    return;
                }
                // The wrapper reads completeListener when completion happens and checks it for
                // null, so renderers never receive a null listener.
                adRenderer.render(adData, controller, new VideoCompleteListener() {
                    @Override
                    public void onComplete() {
                        if (completeListener != null) {
                            completeListener.onComplete();
                        }
                    }
                });
            }

            @Override
            public void onError(String errorMsg) {
                // This path covers both SDK failures and the missing-renderer case above, for
                // example "no renderer for ad type 1001".
                if (errorCallback != null) {
                    errorCallback.back(errorMsg);
                }
            }
        });
        return this;
    }

    /**
     * 设置成功回调
     */
    public VideoAdLoader setSuccessCallback(Callback<CAdVideoData> successCallback) {
        this.successCallback = successCallback;
        return this;
    }

    /**
     * 设置失败回调
     */
    public VideoAdLoader setErrorCallback(Callback<String> errorCallback) {
        this.errorCallback = errorCallback;
        return this;
    }
}
