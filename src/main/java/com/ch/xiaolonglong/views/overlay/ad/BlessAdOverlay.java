/*
 * Shows a reward offer overlay that cannot be cancelled. It embeds a banner ad and has a close
 * control that only becomes tappable after a short countdown, or at once if the ad fails.
 * Constructing the object builds and shows the overlay straight away. The binder callback then
 * finds the views, starts the light animation, requests the ad and starts the countdown. Tapping
 * the subtitle button requests a rewarded video and dismisses the overlay, and finishing that
 * video triggers closeListener. The dismiss hook cancels the animation and timer and destroys the
 * ad loader.
 */
package com.ch.xiaolonglong.views.overlay.ad;

import android.animation.Animator;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.glide.ImageLoader;
import com.android.base.helper.SpanBuilder;
import com.android.base.helper.ToastHelper;
import com.android.base.helper.ViewHelper;
import com.android.base.view.ColorfulButton;
import com.ch.xiaolonglong.R;
import com.ch.xiaolonglong.ad.task.AdTaskIds;
import com.ch.xiaolonglong.ad.render.listener.VideoCompleteListener;
import com.ch.xiaolonglong.ad.render.load.AdLoader;
import com.ch.xiaolonglong.ad.render.load.VideoAdLoader;
import com.ch.xiaolonglong.application.App;
import com.ch.xiaolonglong.common.AnimUtils;
import com.ch.xiaolonglong.common.util.CountDownUtils;
import com.ch.xiaolonglong.common.util.analytics.Analytics;
import com.ch.xiaolonglong.base.DebouncedClickListener;
import com.ch.xiaolonglong.utils.LightAnimator;
import com.ch.xiaolonglong.views.overlay.OverlayDialogs;
import com.meltezo.adsdkgroup.callback.AdStatusListener;
import com.meltezo.adsdkgroup.model.CAdData;

import java.text.MessageFormat;

public class BlessAdOverlay {

    private AdLoader adLoader;
    private com.android.base.controller.BaseController controller;
    private com.android.base.view.Overlay dialog;
    private Animator animator;
    private String statTag = "";
    /**
     * Created by startCountdown; cancelled early when the ad fails so its onFinish cannot rebind
     * the close view again, and cancelled on dismiss.
     */
    private CountDownTimer countDownTimer;
    private String rewardText;
    /**
     * Kept as a string and inserted unchanged into the coloured part of the remaining-times HTML
     * text.
     */
    private String remainingCount;
    /**
     * Called only from onVideoClosed, after a video completes; a plain close tap does not call it.
     */
    private com.android.base.util.Callback closeListener;
    private String source;

    /**
     * Building the dialog here means the overlay is already on the controller's overlay host when
     * the constructor returns.
     */
    public BlessAdOverlay(@NonNull com.android.base.controller.BaseController controller,
                          String rewardText,
                          String remainingCount,
                          String source,
                          com.android.base.util.Callback closeListener) {
        this.controller = controller;
        this.rewardText = rewardText;
        this.remainingCount = remainingCount;
        this.source = source;
        this.closeListener = closeListener;
        buildDialog();
    }

    /**
     * Equivalent to the constructor, so it also shows the overlay immediately.
     */
    public static BlessAdOverlay create(@NonNull com.android.base.controller.BaseController controller,
                                        String rewardText,
                                        String remainingCount,
                                        String source,
                                        com.android.base.util.Callback closeListener) {
        return new BlessAdOverlay(controller, rewardText, remainingCount, source, closeListener);
    }

    private void buildDialog() {
        // Marked not cancelable, so the overlay is meant to be left through the close view or the
        // video button.
        dialog = com.android.base.view.Overlay.create(R.layout.__overlay_bless_ad)
                .cancelable(false)
                .bind(new com.android.base.view.Overlay.ViewBinder() {
                    @Override
                    public void back(com.android.base.view.Overlay d, View v) {
                        // Tracked each time the binder runs, with the source given by the caller.
                        Analytics.trackShow(statTag, source);

                        ImageView topLight = v.findViewById(R.id.overlay_top_light);
                        TextView overlayTitle = v.findViewById(R.id.overlay_title);
                        TextView close = v.findViewById(R.id.overlay_close);
                        TextView leftTimes = v.findViewById(R.id.overlay_left_times);
                        ColorfulButton overlaySubtitle = v.findViewById(R.id.overlay_subtitle);
                        ViewGroup overlayDivide = v.findViewById(R.id.overlay_divide);
                        ViewGroup gdt_overlay_container = v.findViewById(R.id.gdt_ad_container);
                        ImageView overlayBgLight = v.findViewById(R.id.overlay_bg_light);

                        // The video is requested before the overlay is dismissed; the video
                        // callbacks later dismiss the same dialog reference again.
                        overlaySubtitle.setOnClickListener(new DebouncedClickListener() {
                            @Override
                            public void onDebouncedClick(View v) {
                                ToastHelper.show("正在加载视频");
                                loadVideo();
                                Analytics.trackClick(statTag, "", source);
                                if (d != null) d.dismiss();
                            }
                        });

                        String text = MessageFormat.format("", rewardText);
                        overlayTitle.setText(SpanBuilder.of(text).color(App.getAppResources().getColor(R.color.orange_a), 0, text.length()-3).build());

                        // Html.fromHtml renders the font tag, so only the count appears in the
                        // highlight colour.
                        leftTimes.setText(Html.fromHtml(MessageFormat.format("观看视频免费领取（还剩<font color='#FF7441'>{0}</font>次）", remainingCount)));
                        // Stored in a field so the dismiss hook can cancel it.
                        animator = LightAnimator.start(topLight);
                        // The loader is kept in a field so the show and dismiss hooks can resume
                        // and destroy it. On error, close becomes usable and the ad views are
                        // hidden. On success, the divider and background light are shown.
                        adLoader = AdLoader.create(controller, statTag, 0, gdt_overlay_container, AdTaskIds.blessOverlayAdId, (int) (148613.0F / ViewHelper.scale), 256)
                                .setErrorCallback(s -> onAdFailed(close, gdt_overlay_container, overlayDivide, overlayBgLight, s))
                                .setSuccessCallback(data -> onAdLoaded(overlayDivide, overlayBgLight, data))
                                .setDislikeListener(new AdStatusListener() {
                                    @Override
                                    public void onError(int type, String msg) {
                                        // A dislike error hides the same three ad-related views as
                                        // a load failure, but it leaves the countdown running.
                                        ViewHelper.hide(new View[]{overlayDivide, gdt_overlay_container, overlayBgLight});
                                    }

                                    @Override
                                    public void onSuccess() {

                                    }
                                })
                                .load();
                        // Started right after the ad request, so close waits for the countdown
                        // unless the ad fails first.
                        startCountdown(close);
                    }

                    // Cancelling the timer first stops a pending onFinish from running; close is
                    // then enabled at once instead of after the countdown.
                    private void onAdFailed(TextView close, ViewGroup overlayAd, ViewGroup overlayDivide, ImageView overlayBgLight, String errorMsg) {
                        CountDownUtils.cancelTimer(countDownTimer);
                        bindCloseView(close);
                        ViewHelper.hide(new View[]{overlayAd, overlayDivide, overlayBgLight});
                    }

                    private void onAdLoaded(ViewGroup overlayDivide, ImageView overlayBgLight, CAdData data) {
                        ViewHelper.show(overlayDivide, overlayBgLight);
                        // The background light image is only loaded once an ad has actually
                        // arrived.
                        ImageLoader.with(controller).request().load(R.mipmap.overlay_ad_light).into(overlayBgLight);
                    }

                    private void startCountdown(TextView close) {
                        // 3100 ms with a 1000 ms interval shows 3, 2 and 1 (3100/1000, 2100/1000,
                        // 1100/1000). The extra 100 ms stops timing drift from showing 2 first.
                        countDownTimer = new CountDownTimer(3100, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                close.setText(String.valueOf(millisUntilFinished / 1000));
                            }

                            @Override
                            public void onFinish() {
                                // Once the count ends, the digit is cleared and close taps dismiss
                                // the overlay.
                                bindCloseView(close);
                            }
                        };
                        countDownTimer.start();
                    }
                })
                .onShow(() -> resumeAd())
                .onDismiss(() -> dismiss())
                .show(controller.getOverlayHost());
    }

    private void resumeAd() {
        // The adLoader is null until the binder has created it.
        if (adLoader != null) adLoader.resume();
    }

    /**
     * Runs through the onDismiss hook, so resources are released whichever control closed the
     * overlay.
     */
    private void dismiss() {
        AnimUtils.cancelAll(animator);
        CountDownUtils.cancelTimer(countDownTimer);
        if (adLoader != null) adLoader.destroy();
    }


    private void loadVideo() {
        // Only the completion callback leads to onVideoClosed and closeListener; a load error
        // instead shows a toast.
        VideoAdLoader.create(controller, statTag, 0, new VideoCompleteListener() {
            @Override
            public void onComplete() {
                onVideoClosed();
            }
        }, AdTaskIds.blessVideoAdId)
                .setErrorCallback(s -> onLoadFailed(s))
                .load();
    }

    private void onLoadFailed(String s) {
        showUnavailable();
    }

    /**
     * Dismisses the dialog and tells the user the video is unavailable; closeListener is not
     * called on this path.
     */
    private void showUnavailable() {
        OverlayDialogs.dismiss(dialog);
        ToastHelper.show("视频溜走了，请稍后再试吧！");
    }

    private void onVideoClosed() {
        // The dialog is normally already dismissed by the subtitle tap by the time this runs.
        OverlayDialogs.dismiss(dialog);
        if (closeListener != null) closeListener.back();
    }


    /**
     * Shared by the countdown's onFinish and by onAdFailed, so both paths leave the close view in
     * the same state.
     */
    public void bindCloseView(TextView close) {
        close.setText("");
        close.setOnClickListener((v)-> onCloseClick(v));
    }

    private void onCloseClick(View v) {
        OverlayDialogs.dismiss(dialog);
        // Tracked with an empty label and the caller's source.
        Analytics.trackClick(statTag, "", source);
    }
}
