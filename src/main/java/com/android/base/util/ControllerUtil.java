package com.android.base.util;

import android.support.v4.app.Fragment;

/**
 * A controller is alive while it is added to a running activity.
 */
public class ControllerUtil {

    public static boolean isAlive(Fragment controller) {
        // Null counts as not alive.
        return !ControllerState.isFinished(controller);
    }
}
