/*
 * Shows a one-time new-user reward overlay and, when it is tapped, completes the reward task on
 * the server. showNewUserReward checks that the controller is alive and that the "new_user_reward"
 * preference flag is unset, then sets the flag before binding and showing the layout. When
 * App.isWxUnbound() is true, a tap on the overlay body first opens login and submits only if that
 * check is false afterwards; otherwise it submits right away. submitTask calls finishDailyTask and
 * shows a RewardDialog for a positive result, and otherwise records the result or error through
 * ErrorLogger.
 */
package com.ch.xiaolonglong.views.overlay;

import android.view.View;
import android.widget.TextView;

import com.android.base.controller.BaseController;
import com.android.base.controller.ResultController;
import com.android.base.helper.Pref;
import com.android.base.helper.ToastHelper;
import com.android.base.net.error.NetError;
import com.android.base.util.Callback;
import com.android.base.util.ControllerUtil;
import com.android.base.view.Overlay;
import com.ch.xiaolonglong.R;
import com.ch.xiaolonglong.application.App;
import com.ch.xiaolonglong.common.util.ApiUrls;
import com.ch.xiaolonglong.common.util.analytics.Analytics;
import com.ch.xiaolonglong.controller.login.LoginFragment;
import com.ch.xiaolonglong.remote.api.TaskApi;
import com.ch.xiaolonglong.remote.callback.BaseObserver;
import com.ch.xiaolonglong.remote.model.ErrorLogger;
import com.ch.xiaolonglong.remote.model.VmResultInt;
import com.ch.xiaolonglong.support_tech.browser.BridgeBrowserFragment;
import com.ch.xiaolonglong.views.dialog.reward.RewardDialog;

public class NewUserRewardOverlay {

    public static void showNewUserReward( final BaseController controller, final String taskId, final int num) {

        if (ControllerUtil.isAlive(controller) &&
                !Pref.getBoolean("new_user_reward")) {
            // The flag is written before the overlay appears, so closing it without claiming still
            // stops it from showing again. apply() saves the flag asynchronously.
            Pref.edit().putBoolean("new_user_reward",true).apply();
            // The overlay is created with cancelable(false), and the close view and the body tap
            // handlers below dismiss it.
            Overlay.create(R.layout.overlay_new_user_reward)
                    .cancelable(false)
                    .bind((Overlay dialog, View view) ->
                            bindNewUserReward(num, controller,taskId, dialog, view))
                    .show(controller.getOverlayHost());
        }
    }

    private static void bindNewUserReward(int num, BaseController controller, String taskId, Overlay dialog, View view) {
        TextView descText = view.findViewById(R.id.descText);
        String des = App.isWxUnbound()?"":"";
        // The number is appended after the prefix string.
        descText.setText(des+num+"");
        //点击 关闭弹窗并 曝光来源的埋点数据
        view.findViewById(R.id.close).setOnClickListener(v -> dismissAndLog(dialog,v));
        // The whole root view is the claim target, and the close view keeps its own separate
        // listener.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.isWxUnbound()){
                    OverlayDialogs.dismiss(dialog);
                    // The login result object itself is ignored. Only the state of
                    // App.isWxUnbound() after login decides between the toast and submitting.
                    controller.open(LoginFragment.newInstance().withResultListener(new ResultController.OnResultListener() {
                        @Override
                        public void back(ResultController.Result result) {
                            if (App.isWxUnbound()){
                                ToastHelper.show("任务未完成，可到赚钱页面查看任务~");
                            }else {
                                submitTask();
                            }
                        }
                    }));
                } else {
                    // The request is sent before the overlay is dismissed. Its observer captures
                    // the controller, not the overlay, so it still works after dismissal.
                    submitTask();
                    OverlayDialogs.dismiss(dialog);
                }
                Analytics.trackClick("","");
            }

            private void submitTask() {
                TaskApi.getInstance().finishDailyTask(taskId)
                        .subscribe(new BaseObserver(null) {
                            @Override
                            public void onSuccess(Object value) {
                                // The cast assumes finishDailyTask emits a VmResultInt.
                                handleResult((VmResultInt) value);
                            }

                            public void handleResult(VmResultInt result) {
                                // A positive result is passed to RewardDialog as the reward
                                // amount. Zero or a negative value is logged with its number.
                                if (result.result > 0){
                                    RewardDialog.show(controller,result.result, "", new Callback() {
                                        @Override
                                        public void back() {
                                            // Closing the reward dialog through its button
                                            // callback opens the mall page in the in-app browser.
                                            controller.open(BridgeBrowserFragment.newInstance(ApiUrls.buildApiUrl("mall.html")));
                                        }
                                    }).setButtonImage(R.mipmap.withdraw_btn);
                                }else {
                                    ErrorLogger.record("newUserTask", String.valueOf(result.result));
                                }
                            }

                            @Override
                            public void handleError(NetError error) {
                                // The base error handling runs first, then the error message is
                                // logged under the same tag as failed results.
                                super.handleError(error);
                                ErrorLogger.record("newUserTask", error.message());
                            }
                        });
            }
        });
        // The show event is tracked when the view is bound, not on each tap.
        Analytics.trackShow("");
    }

    private static void dismissAndLog(Overlay dialog,View v) {
        OverlayDialogs.dismiss(dialog);
        Analytics.trackClick("","");
    }
}
