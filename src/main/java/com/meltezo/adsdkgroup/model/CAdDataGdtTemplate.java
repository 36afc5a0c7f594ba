package com.meltezo.adsdkgroup.model;

import android.app.Activity;
import android.view.ViewGroup;

import com.meltezo.adsdkgroup.callback.AdListener;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.gdt.GdtAdManager;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * GDT template ad (type 1007): loads one ad on construction and answers the listener; the SDK's
 * view then goes into the container given to renderTemplate.
 */
public class CAdDataGdtTemplate extends CAdBase<NativeExpressADView> {
    private ViewGroup container;

    public CAdDataGdtTemplate(Activity activity, BaseAdRequestConfig config, final AdListener<CAdData> listener) {
        // adEntity stays null until onADLoaded, so call renderTemplate only after onSuccess.
        super(null, config);
        // Loading starts in the constructor, so the object exists before its ad does and the
        // result arrives through the listener.
        new NativeExpressAD(activity, GdtAdManager.adSize, config.getAppId(), config.getPosId(), new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError error) {
                if (listener != null) listener.onError("load gdt template fail !!!" + error.getErrorCode() + error.getErrorMsg());
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                if (list == null || list.isEmpty()) {
                    if (listener != null) listener.onError("no gdt ad !!!");
                    return;
                }
                // Only the first view is kept, and loadAD(1) asks for one.
                adEntity = list.get(0);
                if (listener != null) listener.onSuccess(CAdDataGdtTemplate.this);
            }

            @Override
            public void onRenderFail(NativeExpressADView view) {
                notifyDislike(0, "gdt template render fail");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView view) {
            }

            @Override
            public void onADExposure(NativeExpressADView view) {
                eventListener.onAdShow();
            }

            @Override
            public void onADClicked(NativeExpressADView view) {
                eventListener.onAdClick(view);
            }

            @Override
            public void onADClosed(NativeExpressADView view) {
                // container is set only by renderTemplate, so a close before that only notifies.
                if (container != null) container.removeAllViews();
                notifyDislike(0, "closed");
            }
        }).loadAD(1);
    }

    @Override
    public int getRenderType() {
        // 2 means the SDK view is the ad, and renderTemplate places it.
        return 2;
    }

    public void renderTemplate(ViewGroup container) {
        this.container = container;
        container.removeAllViews();
        container.addView(adEntity);
        adEntity.render();
    }

    @Override
    public void destroy() {
        // The null check covers a load that failed and never set adEntity.
        if (adEntity != null) adEntity.destroy();
    }
}
