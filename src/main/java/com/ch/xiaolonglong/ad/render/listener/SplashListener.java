/*
 * Receives the outcomes that SplashAdLoader reduces the splash ad events to.
 */
package com.ch.xiaolonglong.ad.render.listener;

public abstract class SplashListener {
    /**
     * 广告已展示
     */
    public abstract void onSuccess();

    /**
     * 广告关闭、跳过或出错
     */
    public abstract void onFailure();
}
