package com.ch.xiaolonglong.controller;

import com.android.base.config.AppConfigHolder;
import com.android.base.controller.BaseActivity;
import com.android.base.view.CommonPopupDialog;
import com.ch.xiaolonglong.controller.splash.SplashController;

/**
 * The launcher: hosts the controllers in the window's content frame and starts with the splash.
 */
public class MainActivity extends BaseActivity {

    @Override
    public void onInit() {
        // The first controller opened on every launch of this activity.
        navigator().open(SplashController.newInstance(false));
    }

    /**
     * Asks before leaving the app.
     */
    public void confirmExit() {
        // The app name comes from the config. finish closes only this activity; other processes
        // keep running.
        CommonPopupDialog.create("确定要退出" + AppConfigHolder.getConfig().getAppNameCn() + "吗？")
                .withCancelButton().withConfirmButton().onConfirm(this::finish).show(this);
    }
}
