package com.android.base.helper;

/**
 * The app-wide debug flag, set once at start from the application's isDebugMode().
 */
public final class DebugUtils {
    /**
     * Volatile so a value set on one thread is seen on all; false until set.
     */
    private static volatile boolean debugMode;

    private DebugUtils() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }
}
