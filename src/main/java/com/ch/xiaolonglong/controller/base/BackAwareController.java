/*
 * Base for the home tab pages: it turns off swipe-back, sends every back press to the host's exit
 * confirmation, and runs an optional callback each time the page becomes visible. homeController
 * is set by each subclass's factory method.
 */
package com.ch.xiaolonglong.controller.base;

import com.android.base.controller.BaseController;
import com.android.base.util.Callback;
import com.ch.xiaolonglong.controller.MainActivity;
import com.ch.xiaolonglong.controller.home.HomeController;

/**
 * 首页Fragment的基类，处理回退事件
 */
public abstract class BackAwareController extends BaseController {

    public HomeController homeController;
    private Callback visibleCallback;

    @Override
    public void onInit() {
        setSwipeBackEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // Assumes the host is a MainActivity; returning true marks the back press as handled so
        // the page itself never pops.
        MainActivity mainActivity = (MainActivity) getHostActivity();
        mainActivity.confirmExit();
        return true;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Runs on every visibility change to visible, not just the first, as long as a callback
        // was set.
        if (visibleCallback != null) {
            visibleCallback.back();
        }
    }

    public void setVisibleCallback(Callback visibleCallback) {
        this.visibleCallback = visibleCallback;
    }
}
