/*
 * Splash entry that decides the first real screen. With useDelay it waits 800 ms; otherwise it
 * loads a splash ad into the container and navigates at once on success, failure or error. Each
 * path ends in navigateNext, which opens home or login and then closes this controller. onInit
 * also fetches open info and stores its uiStatus under "ui_status".
 */
package com.ch.xiaolonglong.controller.splash;

import android.os.Handler;
import android.widget.FrameLayout;

import com.android.base.helper.Pref;
import com.android.base.util.ControllerState;
import com.android.base.util.StringUtils;
import com.ch.xiaolonglong.R;
import com.ch.xiaolonglong.ad.render.listener.SplashListener;
import com.ch.xiaolonglong.ad.render.load.SplashAdLoader;
import com.ch.xiaolonglong.ad.task.AdTaskIds;
import com.ch.xiaolonglong.application.App;
import com.ch.xiaolonglong.common.util.analytics.Analytics;
import com.ch.xiaolonglong.controller.base.BackAwareController;
import com.ch.xiaolonglong.controller.home.HomeController;
import com.ch.xiaolonglong.controller.login.LoginFragment;
import com.ch.xiaolonglong.remote.api.AppApi;
import com.ch.xiaolonglong.remote.callback.BaseObserver;
import com.ch.xiaolonglong.remote.model.VmMj;

/**
 * 闪屏入口
 * 两种场景：加载开屏广告，或延迟后直接跳转
 */

public class SplashController extends BackAwareController {
    /**
     * Set only through newInstance; when true, navigateNext always picks login, because the home
     * branch requires it to be false.
     */
    private boolean useDelay;
    private FrameLayout splashContainer;

    public static SplashController newInstance(boolean useDelay) {
        SplashController controller = new SplashController();
        controller.useDelay = useDelay;
        return controller;
    }

    @Override
    public void onInit() {
        super.onInit();
        splashContainer = (FrameLayout) findView(R.id.layout_splash_container);
        if (useDelay) {
            navigateAfter(800L);
        } else {
            loadSplashAd();
        }
        Analytics.pageView("");
        AppApi.getInstance().fetchOpenInfo().subscribe(new BaseObserver<VmMj>(null) {
            @Override
            public void onSuccess(VmMj vmMj) {
                // apply() writes asynchronously; the value is stored for later reads and not used
                // by this controller.
                Pref.edit().putBoolean("ui_status", vmMj.uiStatus).apply();
            }
        });
    }

    private void loadSplashAd() {
        // The success and failure callbacks and the error callback all lead to navigateAfter(0),
        // so every ad outcome leaves the splash.
        SplashAdLoader.create(getHostActivity(), "Splash", 0, splashContainer, AdTaskIds.splashAdId, new SplashListener() {
            @Override
            public void onSuccess() {
                navigateAfter(0);
            }

            @Override
            public void onFailure() {
                navigateAfter(0);
            }
        }).setErrorCallback(error -> onAdFailed(error)).load();
    }

    private void onAdFailed(String error) {
        navigateAfter(0);
    }

    private synchronized void navigateAfter(long delay) {
        // new Handler() uses the calling thread's looper, so even a zero delay defers navigation
        // to a later message on that thread.
        new Handler().postDelayed(() -> navigateNext(), delay);
    }

    private void navigateNext() {
        // Skips navigation when the controller is already finished, such as when the user left
        // during the delay or an earlier post already closed it.
        if (!ControllerState.isFinished(SplashController.this)) {
            // Home needs all three: no delay mode, a non-empty user id, and not wx-unbound. For
            // example, useDelay false, user id "123" and bound goes home, while an empty id goes
            // to login.
            if (!useDelay && !StringUtils.isEmpty(App.user().getUserId()) && !App.isWxUnbound()) {
                HomeController homeController = HomeController.createDefault();
                open(homeController);
            } else {
                LoginFragment loginFragment = LoginFragment.newInstance(false);
                open(loginFragment);
            }
            // Closing after opening the next screen keeps the splash from staying beneath it in
            // the stack.
            close();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_splash;
    }

}
