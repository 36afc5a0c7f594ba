/*
 * Display lifecycle callbacks with a separate skip event alongside close.
 */
package com.meltezo.adsdkgroup.callback;

public interface AdSplashListener {
    void onAdShow();

    void onAdError(String errMsg);
    void onAdClick();
    void onAdClose();
    void onAdSkip();
}
