package com.meltezo.adsdkgroup.model;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * GDT native feed ad (type 1011); the app lays it out in a NativeAdContainer and binds it there.
 */
public class CAdDataGdtNative extends CAdBase<NativeUnifiedADData> {
    /**
     * Material type of a video ad; image ads keep GDT's pattern type.
     */
    public static final int MATERIAL_VIDEO = 10001;

    public CAdDataGdtNative(NativeUnifiedADData ad, BaseAdRequestConfig config) {
        super(ad, config);
        title = ad.getTitle();
        desc = ad.getDesc();
        imageUrl = ad.getImgUrl();
    }

    /**
     * GDT pattern type 2 is video.
     */
    @Override
    public int getMaterialType() {
        // Example: pattern type 2 gives 10001, and any other value, such as 1, passes through
        // unchanged.
        return adEntity.getAdPatternType() == 2 ? MATERIAL_VIDEO : adEntity.getAdPatternType();
    }

    /**
     * Binds to the container, which must be a NativeAdContainer; needInitClickView are the views
     * that report clicks.
     */
    @Override
    public void registerClickView(Activity activity, final ViewGroup container, List<View> clickView, List<View> needInitClickView) {
        // GDT's exposure and click callbacks go through eventListener, so analytics and the app's
        // listener both hear them.
        adEntity.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                eventListener.onAdShow();
            }

            @Override
            public void onADClicked() {
                eventListener.onAdClick(container);
            }

            @Override
            public void onADError(AdError error) {
                // GDT errors reach the app only through the dislike listener.
                notifyDislike(error.getErrorCode(), error.getErrorMsg());
            }

            @Override
            public void onADStatusChanged() {
            }
        });
        // Anything but a NativeAdContainer throws ClassCastException here; only needInitClickView
        // is passed to GDT, not clickView.
        adEntity.bindAdToView(activity, (NativeAdContainer) container, null, needInitClickView);
    }

    @Override
    public void resume() {
        adEntity.resume();
    }

    @Override
    public void destroy() {
        adEntity.destroy();
    }
}
