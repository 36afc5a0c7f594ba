package com.android.base.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.PowerManager;

/**
 * State of the device read through the application context (cheap; made per call).
 */
public final class DeviceStatus {
    private final Context context;

    private DeviceStatus(Context context) {
        // Falls back to the given context only when it has no application context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static DeviceStatus getInstance(Context context) {
        return new DeviceStatus(context);
    }

    /** True while the screen is on. */
    public boolean isActive() {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing service reads as screen off.
        return powerManager != null && powerManager.isInteractive();
    }

    public String getBrand() {
        return Build.BRAND;
    }

    /** A large or extra-large screen counts as a tablet. */
    public boolean isTablet() {
        // The mask keeps only the size bits: LARGE and XLARGE pass, NORMAL and SMALL don't.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
