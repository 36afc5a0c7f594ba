package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.meltezo.adsdkgroup.callback.AdRewardListener;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdEvents;

/**
 * A loaded video ad of any network: set the listener, then showAd plays it.
 */
public abstract class CAdVideoData extends CAdEvents<AdRewardListener> {

    public CAdVideoData(BaseAdRequestConfig config) {
        super(config);
    }

    /**
     * Can be called after loading; a later call replaces the earlier listener.
     */
    public void setRewardListener(AdRewardListener rewardListener) {
        this.listener = rewardListener;
    }

    public abstract void showAd(Activity activity);

    /**
     * Draw videos come as a view; they play in a full-screen dialog, and closing it closes the ad.
     */
    protected void showInDialog(Activity activity, View adView) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(adView);
        // This is the only close report for draw videos. Any dismissal, including the back key,
        // fires onAdClose.
        dialog.setOnDismissListener(d -> fire(null, AdRewardListener::onAdClose));
        dialog.show();
    }
}
