package com.meltezo.adsdkgroup.util;

import android.content.Context;

import com.meltezo.adsdkgroup.AdSdk;

/**
 * Screen size in pixels; the no-argument forms use the context AdSdk was initialised with.
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return getScreenWidth(AdSdk.getInstance().getAppContext());
    }

    public static int getScreenHeight() {
        return getScreenHeight(AdSdk.getInstance().getAppContext());
    }

    public static int dp2px(float dp) {
        float density = AdSdk.getInstance().getAppContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel for positive dp: 10dp at density 2.75 is 27.5, and adding
        // 0.5 gives 28.
        return (int) (dp * density + 0.5f);
    }
}
