/*
 * Shows a splash ad when the app returns to the foreground and closes the page as soon as the ad
 * flow ends or a timeout passes. onInit wires the ad container, starts the ad load and starts the
 * countdown in that order. A loaded ad cancels the countdown so the ad decides when to close. A
 * load error, the ad listener's callbacks or the countdown finishing all go through closeSplash.
 * onDestroy cancels the timer so it cannot fire after the page is gone.
 */
package com.ch.xiaolonglong.controller.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.FrameLayout;

import com.android.base.controller.BaseActivity;
import com.ch.xiaolonglong.R;
import com.ch.xiaolonglong.ad.render.listener.SplashListener;
import com.ch.xiaolonglong.ad.render.load.SplashAdLoader;
import com.ch.xiaolonglong.ad.task.AdTaskIds;
import com.ch.xiaolonglong.common.util.analytics.Analytics;
import com.ch.xiaolonglong.remote.model.VmConf;
import com.meltezo.adsdkgroup.model.splash.CAdSplashData;

/**
 * 热启动开屏页面
 */

public class SplashHotActivity extends BaseActivity {

    /**
     * 开屏广告容器
     */
    private FrameLayout splashContainer;
    /**
     * Null when no countdown is running; startCountdown only creates one while this is null, and
     * both cancelCountdown and onFinish reset it.
     */
    private SplashCountDownTimer countDownTimer;


    /**
     * 打开启动页
     */
    public static void start(Activity activity) {
        // A null activity is ignored, so callers need no check of their own.
        if (activity != null) {
            Intent starter = new Intent(activity, SplashHotActivity.class);
            activity.startActivity(starter);
        }
    }

    @Override
    public void onInit() {
        super.onInit();

        // The container must be found before loadAd, which hands it to the loader for rendering.
        splashContainer = (FrameLayout) findView(R.id.layout_splash_container);
        loadAd();
        startCountdown();
        Analytics.pageView(getAdSlot());

    }

    private void loadAd() {
        // Both listener callbacks just finish the page, so the ad flow ending either way leaves
        // the splash.
        SplashAdLoader.create(this,getAdSlot(), 0, splashContainer, AdTaskIds.splashAdId, new SplashListener() {
            @Override
            public void onSuccess() {
                closeSplash();
            }

            @Override
            public void onFailure() {
                closeSplash();
            }
        }).setSuccessCallback(data -> onAdLoaded(data))
                .setErrorCallback(error -> onAdFailed(error))
                .load();
    }

    private void onAdLoaded(CAdSplashData data) {
        // Once an ad is ready the timeout no longer applies; the data itself is not used here.
        cancelCountdown();
    }

    private void onAdFailed(String error) {
       closeSplash();
    }

    //开屏倒计时，超时后关闭页面
    private void startCountdown() {
        try {
            if (countDownTimer == null) {
                // The timeout in milliseconds comes from the saved remote config, ticking once per
                // second; if reading it throws, the exception is logged and the page runs with no
                // timeout.
                countDownTimer = new SplashCountDownTimer(VmConf.get().splashAdTimeOut, 1000);
                countDownTimer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cancelCountdown(){
        if(countDownTimer!=null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void closeSplash() {
        // Several paths can ask to close (ad callbacks, error, timer), so finishing is skipped
        // once the activity is destroyed.
        if (!isDestroyed()) {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        // Cancelling first stops a pending onFinish from calling closeSplash on a dead page.
        cancelCountdown();
        super.onDestroy();
    }


    private String getAdSlot() {
        return "hotSplash";
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_splash;
    }

    @Override
    public int rootViewId() {

        return R.id.layout_splash_root;
    }

    /**
     * 开屏倒计时
     */
    class SplashCountDownTimer extends CountDownTimer {
        public SplashCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Clearing the field after the timer ends lets a later startCountdown create a fresh
            // one.
            closeSplash();
            countDownTimer = null;
        }

    }
}
