package com.android.base.helper;

/**
 * When the application's main-process setup began (ms since the epoch).
 */
public final class StartupTimer {
    /**
     * Zero until assigned by a caller; nothing here sets it.
     */
    public static long startTime;

    private StartupTimer() {
    }
}
