/*
 * Display lifecycle callbacks plus two more events, one for a verified reward and one for a
 * completed video.
 */
package com.meltezo.adsdkgroup.callback;

public interface AdRewardListener {
    void onAdShow();
    void onAdError(String errMsg);
    void onAdClick();
    void onAdClose();

    void onRewardVerify();
    void onVideoComplete();
}
