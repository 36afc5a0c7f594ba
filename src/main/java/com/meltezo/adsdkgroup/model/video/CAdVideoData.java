package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.meltezo.adsdkgroup.callback.AdRewardListener;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdBase;

/**
 * A loaded video ad of any network: set the listener, then showAd plays it.
 */
public abstract class CAdVideoData {
    protected BaseAdRequestConfig config;
    protected AdRewardListener rewardListener;
    private Dialog dialog;

    public CAdVideoData(BaseAdRequestConfig config) {
        this.config = config;
    }

    public int getAdType() {
        return config.getAdType();
    }

    public void setRewardListener(AdRewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    public abstract void showAd(Activity activity);

    /**
     * Draw videos come as a view; they play in a full-screen dialog, and closing it closes the ad.
     */
    protected void showInDialog(Activity activity, View adView) {
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(adView);
        dialog.setOnDismissListener(d -> notifyClose());
        dialog.show();
    }

    protected void notifyShow() {
        CAdBase.track("show", config, false);
        if (rewardListener != null) rewardListener.onAdShow();
    }

    protected void notifyClick() {
        CAdBase.track("click", config, false);
        if (rewardListener != null) rewardListener.onAdClick();
    }

    protected void notifyComplete() {
        if (rewardListener != null) rewardListener.onVideoComplete();
    }

    protected void notifyReward() {
        if (rewardListener != null) rewardListener.onRewardVerify();
    }

    protected void notifyClose() {
        if (rewardListener != null) rewardListener.onAdClose();
    }

    protected void notifyError(String msg) {
        if (rewardListener != null) rewardListener.onAdError(msg);
    }
}
