/*
 * Holds one countdown timer; cancel passes it to CountDownUtils.cancelTimer and clears the field,
 * so later calls pass null.
 */
package com.ch.xiaolonglong.views.helper;

import android.os.CountDownTimer;

import com.ch.xiaolonglong.common.util.CountDownUtils;

/**
 * <pre>
 *         desc   : 倒计时辅助类
 * </pre>
 */

public class CountDownHelper {

    private CountDownTimer timer;

    public void cancel(){
        CountDownUtils.cancelTimer(timer);
        timer = null;
    }
}
