/*
 * Shows a web page for a timed reading task and claims its reward once the reader has stayed the
 * given number of seconds: onInit loads the page and schedules requestReadReward on a Handler. The
 * reward call depends on rewardMode. Its success sets readFinished, which decides whether back
 * leaves at once or first shows a reminder, and whether a warning toast appears when the view is
 * destroyed. In mode 1 the granted amount is also passed back as this controller's result.
 */
package com.ch.xiaolonglong.controller.reward;

import android.os.Handler;

import com.android.base.controller.BaseController;
import com.android.base.controller.ResultController;
import com.android.base.helper.ToastHelper;
import com.android.base.net.error.NetError;
import com.ch.xiaolonglong.remote.api.TaskApi;
import com.ch.xiaolonglong.remote.callback.BaseObserver;
import com.ch.xiaolonglong.remote.model.ErrorLogger;
import com.ch.xiaolonglong.remote.model.ReadResult;
import com.ch.xiaolonglong.remote.model.VmResultInt;
import com.ch.xiaolonglong.support_tech.browser.BridgeBrowserFragment;

public class TimedReadFragment extends BridgeBrowserFragment {

    private int seconds;
    private BaseController host;

    public static TimedReadFragment newInstance(BaseController host, String url, int seconds, int taskId, int coinReward) {
        // The shorter factory uses reward mode 0.
        return newInstance(host, url, seconds, taskId, coinReward, 0);
    }

    public static TimedReadFragment newInstance(BaseController host, String url, int seconds, int taskId, int coinReward, int rewardMode) {
        TimedReadFragment fragment = new TimedReadFragment();
        fragment.host = host;
        // url belongs to the browser base and is loaded in onInit.
        fragment.url = url;
        fragment.rewardMode = rewardMode;
        fragment.seconds = seconds;
        fragment.taskId = taskId;
        fragment.coinReward = coinReward;
        return fragment;
    }

    private Handler handler = new Handler();
    private Runnable finishRunnable;
    /**
     * Time of the last reminder toast; because it starts at 0, the first back press always shows
     * the reminder.
     */
    long lastToastTime;
    private boolean readFinished;
    private int taskId;
    private int coinReward;
    private int rewardMode;

    @Override
    public void onInit() {
        super.onInit();
        ToastHelper.show("认真阅读" + seconds + "秒即可领取金币!");
        webView.loadUrl(url);
        finishRunnable = () -> requestReadReward();
        // The delay is seconds * 1000 in int arithmetic, so 15 gives 15000 ms. The runnable is
        // kept so onDestroyView can cancel it.
        handler.postDelayed(finishRunnable, seconds * 1000);
    }

    private void requestReadReward() {
        // Mode 0 claims the daily reward and mode 1 finishes a lucky task. Any other mode sends
        // nothing, so readFinished stays false.
        switch (rewardMode) {
            case 0:
                TaskApi.getInstance().fetchDailyReward(taskId).subscribe(new BaseObserver(disposables) {
                    @Override
                    public void onSuccess(Object o) {
                        onReadResult((ReadResult) o);
                    }

                    /**
                     * 完成阅读任务
                     */
                    public void onReadResult(ReadResult result) {
                        TimedReadFragment.this.readFinished = true;
                    }

                    @Override
                    public void handleError(NetError error) {
                        super.handleError(error);
                        ErrorLogger.reportTask("readTask", error.message());
                    }
                });
                break;
            case 1:
                TaskApi.getInstance().finishLuckyTask(taskId).subscribe(new BaseObserver(disposables) {
                    @Override
                    public void onSuccess(Object data) {
                        onVmResult((VmResultInt) data);
                    }

                    public void onVmResult(VmResultInt vri) {
                        // The result is set before the page counts as finished. A result of zero
                        // or below still counts as finished but is also reported.
                        TimedReadFragment.this.onTaskResult(vri.result);
                        TimedReadFragment.this.readFinished = true;
                        if (vri.result <= 0) {
                            ErrorLogger.reportTask("readTask", String.valueOf(vri.result));
                        }
                    }

                    @Override
                    public void handleError(NetError error) {
                        super.handleError(error);
                        ErrorLogger.reportTask("readTask", error.message());
                    }
                });
                break;
            default:
                break;
        }


    }

    /**
     * Hands the granted amount to whoever opened this page (through its result listener).
     */
    private void onTaskResult(Integer reward) {
        setResult(ResultController.RESULT_OK, reward);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Leaving before a reward call has succeeded, including after one failed, shows the
        // task-not-met toast.
        if (!readFinished) {
            ToastHelper.show("未达到任务要求哦~");
        }
        if (handler != null) {
            // Cancelling the pending runnable stops a reward request after the view is gone;
            // nulling the handler makes a repeat call skip this block.
            handler.removeCallbacks(finishRunnable);
            handler = null;
        }
    }

    @Override
    public boolean onBackPressed() {
        if (!readFinished) {
            // While unfinished, the first back press shows the coin reminder and is consumed, and
            // a second press within 2000 ms leaves. For example, a press at t=0 shows the toast, a
            // press at 1500 ms leaves, and a press at 2500 ms shows the toast again.
            if (System.currentTimeMillis() - lastToastTime < 2000) {
                return super.onBackPressed();
            }
            ToastHelper.show("继续阅读即可获得" + coinReward + "金币");
            lastToastTime = System.currentTimeMillis();
            return true;
        } else {
            return super.onBackPressed();
        }
    }
}
