/*
 * Holds the settings and shared state for a reward result overlay that contains an ad.
 * Constructing it builds and shows the overlay at once. RewardOverlayCallback does the view work:
 * it reads the package-private fields and writes back adLoader and animator. On show the ad is
 * resumed; on dismiss the animation is cancelled, closeListener runs and the loader is destroyed.
 */
package com.ch.xiaolonglong.views.overlay.ad;

import android.animation.Animator;

import com.ch.xiaolonglong.R;
import com.ch.xiaolonglong.ad.render.load.AdLoader;
import com.ch.xiaolonglong.common.AnimUtils;

public class RewardAdOverlay {
    /**
     * Reward type codes. RewardOverlayCallback treats TYPE_NONE and any unlisted value the same
     * way, through its final else branch.
     */
    public static int TYPE_NONE = 0;
    public static int TYPE_NORMAL = 1;
    public static int TYPE_DOUBLE = 2;
    public static int TYPE_CONSOLATION = 3;

    com.android.base.view.Overlay dialog;
    com.android.base.controller.BaseController controller;
    String statTag = "";
    int rewardAmount;
    int rewardType;
    /**
     * Length of the close countdown in seconds; zero or below makes close tappable as soon as the
     * overlay binds.
     */
    int remainingTimes = 3;
    AdLoader adLoader;
    Animator animator;
    private com.android.base.util.Callback closeListener;
    /**
     * Ad id passed on to AdLoader when the overlay binds.
     */
    final int adPosition;
    /**
     * When true, the binder swaps the top icon and top light images for the diamond versions.
     */
    boolean isDiamond;


    /**
     *  创建一个广告浮层弹窗
     * @param rewardType 奖励类型
     *       1.普通奖励
     *       2.翻倍奖励
     *       3.安慰奖励
     */
    public RewardAdOverlay(com.android.base.controller.BaseController controller, int rewardAmount, String statTag, int rewardType, int adId, boolean isDiamond) {
        this.controller = controller;
        this.rewardAmount = rewardAmount;
        this.statTag = statTag;
        this.rewardType = rewardType;
        this.adPosition = adId;
        this.isDiamond = isDiamond;
        buildOverlay();
    }

    public static RewardAdOverlay create(com.android.base.controller.BaseController controller, int rewardAmount, String statTag, int adId, boolean isDiamond){
        // The type-less factory always uses TYPE_NONE.
        return new RewardAdOverlay(controller, rewardAmount, statTag, TYPE_NONE, adId, isDiamond);
    }

    public static RewardAdOverlay create(com.android.base.controller.BaseController controller, int rewardAmount, String statTag, int rewardType, int adId, boolean isDiamond){
        return new RewardAdOverlay(controller, rewardAmount, statTag, rewardType, adId, isDiamond);
    }

    private void buildOverlay() {
        dialog = com.android.base.view.Overlay.create(R.layout.__overlay_reward_ad)
                .cancelable(false)
                .bind(new RewardOverlayCallback(this))
                .onShow(() -> resumeAd())
                .onDismiss(() -> dismiss())
                .show(controller.getOverlayHost());
    }

    private void resumeAd() {
        if (adLoader != null) adLoader.resume();
    }

    /**
     * Unlike BlessAdOverlay, closeListener runs here on every dismiss, whatever caused it.
     */
    private void dismiss() {
        AnimUtils.cancelAll(animator);
        if (closeListener != null) closeListener.back();
        if (adLoader != null) adLoader.destroy();
    }

    final String getTag() {
        // The string concatenation turns a null statTag into the text "null" rather than passing
        // null on.
        return statTag + "";
    }

    public RewardAdOverlay setCloseListener(com.android.base.util.Callback closeListener) {
        this.closeListener = closeListener;
        return this;
    }

    /**
     * Returns this so it can be chained after create.
     */
    public RewardAdOverlay setRemainingTimes(int remainingTimes) {
        this.remainingTimes = remainingTimes;
        return this;
    }
}
