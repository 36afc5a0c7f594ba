/*
 * Counts started minus stopped activities to tell when the app moves between foreground and
 * background. When the count first rises above zero, the app enters the foreground. On a return
 * from the background (not the cold start), the hot-start splash opens if the activity being
 * started is MainActivity. When the count drops to zero or below, the time since the last
 * foreground entry goes to Analytics. The exception is when the activity stopping is the ad SDK's
 * TTDelegateActivity.
 */
package com.ch.xiaolonglong.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.activity.TTDelegateActivity;
import com.ch.xiaolonglong.controller.MainActivity;
import com.ch.xiaolonglong.controller.ad.SplashHotActivity;
import com.ch.xiaolonglong.common.util.analytics.Analytics;

public class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks{
    private boolean isForeground;
    private int activityCount;
    /**
     * Stays 0 until the first foreground entry, which is how the cold start is told apart from
     * later returns.
     */
    private long startTime;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {


        activityCount++;
        //程序前后台状态
        if (activityCount > 0 && !isForeground) {
            isForeground = true;
            // back from the background (not the cold start): the hot-start splash
            if (startTime > 0 && activity instanceof MainActivity) SplashHotActivity.start(activity);

            // Reset on every foreground entry, so the recorded duration covers only the latest
            // session.
            startTime = System.currentTimeMillis();
        }

    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;
        if (activityCount <= 0) {
            isForeground = false;
            long endTime = System.currentTimeMillis();

            // Compared by simple class name. When this returns, isForeground is already false, and
            // the next foreground entry overwrites startTime, so that session is never recorded.
            if(activity.getClass().getSimpleName().equals(TTDelegateActivity.class.getSimpleName())){//过滤掉穿山甲SDK里面的TTDelegateActivity
                return;
            }

            //记录前台时长
            Analytics.recordForegroundTime(startTime,endTime,endTime - startTime);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
