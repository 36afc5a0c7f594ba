/*
 * Video callbacks: show, click and close; play errors as code and message strings; progress as
 * played and total length; completion and reward.
 */
package com.meltezo.adsdkgroup.callback;

public interface AdVideoListener {
    void onAdShow();

    void onPlayError(String errCode, String errMsg);

    void onPlayProgress(long playLength, long videoLength);

    void onAdClick();

    void onAdClose();

    void onVideoComplete();

    void onReward();
}
