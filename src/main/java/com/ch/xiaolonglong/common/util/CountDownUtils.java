/*
 * Cancels a countdown timer when one is given; a null timer is ignored.
 */
package com.ch.xiaolonglong.common.util;

import android.os.CountDownTimer;

public class CountDownUtils {

    public static void cancelTimer(CountDownTimer countDownTimer) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
