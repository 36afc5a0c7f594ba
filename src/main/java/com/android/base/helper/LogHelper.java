package com.android.base.helper;

import android.util.Log;

/**
 * log() always writes; debug() writes its arguments, space separated, only in debug mode.
 */
public final class LogHelper {
    private static final String TAG = "LogHelper";

    private LogHelper() {
    }

    public static void debug(Object... args) {
        if (!DebugUtils.isDebugMode()) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (Object arg : args) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            // Nulls print as "null"; e.g. debug("a", 1, null) logs "a 1 null".
            builder.append(arg);
        }
        Log.d(TAG, builder.toString());
    }

    public static void log(String tag, String message) {
        // String.valueOf keeps a null message from reaching Log.i.
        Log.i(tag, String.valueOf(message));
    }
}
