package com.android.base.helper;

/**
 * When the app's own initialisation finished (ms since the epoch).
 */
public final class AppTimes {
    /**
     * A plain static field, 0 until assigned.
     */
    public static long initTime;

    private AppTimes() {
    }
}
