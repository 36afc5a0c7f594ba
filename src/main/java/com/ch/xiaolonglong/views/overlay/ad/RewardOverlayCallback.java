/*
 * Binds the reward overlay's views when it is shown, using the settings held by its
 * RewardAdOverlay. It picks the title by reward type and swaps images for diamond rewards. It
 * starts the light animation, loads the embedded ad, and either starts a close countdown or
 * enables close at once. The countdown timer lives here so an ad failure can cancel it.
 * closeClickListener is the handler that CloseCountDown installs when its count ends.
 */
package com.ch.xiaolonglong.views.overlay.ad;

import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.glide.ImageLoader;
import com.android.base.helper.ViewHelper;
import com.android.base.view.ColorfulButton;
import com.ch.xiaolonglong.R;
import com.ch.xiaolonglong.ad.render.load.AdLoader;
import com.ch.xiaolonglong.common.util.CountDownUtils;
import com.ch.xiaolonglong.common.util.analytics.Analytics;
import com.ch.xiaolonglong.utils.LightAnimator;
import com.ch.xiaolonglong.views.overlay.OverlayDialogs;
import com.meltezo.adsdkgroup.model.CAdData;

import java.text.MessageFormat;

class RewardOverlayCallback implements com.android.base.view.Overlay.ViewBinder {
    final RewardAdOverlay overlay;
    View.OnClickListener closeClickListener;
    private CountDownTimer countDownTimer;

    RewardOverlayCallback(RewardAdOverlay overlay) {
        this.overlay = overlay;
        // Created once in the constructor, so each path that enables close installs the same
        // listener instance.
        closeClickListener = RewardOverlayCallback.this::onCloseClick;
    }

    private void onCloseClick(View v) {
        // Only the overlay_close view dismisses; a click from any other view is ignored.
        if (v.getId() != R.id.overlay_close) return;
        OverlayDialogs.dismiss(overlay.dialog);
        Analytics.trackClose(overlay.getTag(), "");
    }

    @Override
    public void back(com.android.base.view.Overlay d, View v) {
        Analytics.trackShow(overlay.statTag);

        ImageView topLight = v.findViewById(R.id.overlay_top_light);
        ImageView topIcon = v.findViewById(R.id.overlay_top_icon);
        TextView overlayTitle = v.findViewById(R.id.overlay_title);
        TextView close = v.findViewById(R.id.overlay_close);
        ColorfulButton overlaySubtitle = v.findViewById(R.id.overlay_subtitle);
        // This overlay does not use the subtitle button, so it is hidden.
        ViewHelper.hide(overlaySubtitle);
        ViewGroup overlayDivide = v.findViewById(R.id.overlay_divide);
        ViewGroup gdt_overlay_container = v.findViewById(R.id.gdt_ad_container);
        ImageView overlayBgLight = v.findViewById(R.id.overlay_bg_light);

        String coin;
        if(overlay.isDiamond) {
            coin = "";
            topIcon.setImageResource(R.mipmap.overlay_top_diamond_icon);
            topLight.setImageResource(R.mipmap.overlay_top_diamond_light);
        } else {
            coin = "";
        }

        // TYPE_DOUBLE, TYPE_NORMAL and TYPE_CONSOLATION each have their own pattern; TYPE_NONE and
        // any other value fall into the else branch.
        if(overlay.rewardType == RewardAdOverlay.TYPE_DOUBLE){
            overlayTitle.setText(MessageFormat.format("翻倍成功 共获得{0}{1}", overlay.rewardAmount, coin));
        } else if(overlay.rewardType == RewardAdOverlay.TYPE_NORMAL) {
            overlayTitle.setText(MessageFormat.format( "",overlay.rewardAmount, coin));
        } else if(overlay.rewardType == RewardAdOverlay.TYPE_CONSOLATION) {
            overlayTitle.setText(MessageFormat.format("视频溜走了，获得安慰奖励{0}{1}", overlay.rewardAmount, coin));
        } else {
            overlayTitle.setText(MessageFormat.format("",overlay.rewardAmount, coin));
        }

        // Stored on the overlay so its dismiss hook can cancel the animation.
        overlay.animator = LightAnimator.start(topLight);

        // Stored on the overlay so its show and dismiss hooks can resume and destroy it. The ad id
        // comes from adPosition.
        overlay.adLoader = AdLoader.create(overlay.controller, overlay.getTag(), 0, gdt_overlay_container, overlay.adPosition, (int) (148613.0F / ViewHelper.scale), 256)
                .setErrorCallback(s -> onAdFailed(close, gdt_overlay_container, overlayDivide, overlayBgLight,s))
                .setSuccessCallback(data -> onAdLoaded(overlayDivide, overlayBgLight,data))
                .setDislikeListener(new RewardAdListener(this,overlayDivide, gdt_overlay_container, overlayBgLight))
                .load();

        // The close view either counts down or is tappable at once, depending on remainingTimes;
        // there is no third case.
        if (overlay.remainingTimes > 0) {
            startCountdown(close);
        } else {
            close.setText("");
            close.setOnClickListener(closeClickListener);
        }
    }

    /**
     * Cancelling the countdown first stops its later onFinish from running. Close becomes usable
     * at once and the ad views are hidden.
     */
    private void onAdFailed(TextView close, ViewGroup overlayAd, ViewGroup overlayDivide,ImageView overlayBgLight , String errorMsg) {
        CountDownUtils.cancelTimer(countDownTimer);
        close.setText("");
        close.setOnClickListener(closeClickListener);
        ViewHelper.hide(new View[]{overlayAd, overlayDivide});
        ViewHelper.hide(overlayBgLight);
    }

    private void onAdLoaded(ViewGroup overlayDivide,ImageView overlayBgLight , CAdData data) {
        ViewHelper.show(overlayDivide);
        ViewHelper.show(overlayBgLight);
        // The background light image is only loaded after an ad arrives.
        ImageLoader.with(overlay.controller).request().load(R.mipmap.overlay_ad_light).into(overlayBgLight);
    }

    private void startCountdown(TextView close) {
       // remainingTimes 3 gives 3100 ms, so the ticks show 3, 2 and 1. The extra 100 ms keeps the
       // first digit at the full count despite timing drift.
       countDownTimer = new CloseCountDown(this,(overlay.remainingTimes * 1000) + 100, 1000,close);
       countDownTimer.start();
    }
}
