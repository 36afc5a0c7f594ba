package com.android.base.helper;

import java.util.Calendar;

public final class TimeHelper {
    private static final TimeHelper INSTANCE = new TimeHelper();

    private TimeHelper() {
    }

    public static TimeHelper get() {
        return INSTANCE;
    }

    /** Today's day of the year (1-366), used to do things once a day. */
    public int today() {
        // Device time zone; 1 on January 1st, up to 366 in leap years.
        return Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    }
}
