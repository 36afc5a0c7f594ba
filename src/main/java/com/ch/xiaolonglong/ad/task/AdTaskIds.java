package com.ch.xiaolonglong.ad.task;

import com.android.base.util.StringUtils;

public class AdTaskIds {
    /**
     * Each id is fixed once at class load from the environment check below, so switching
     * environments needs a restart.
     */
    public static final int splashAdId = isTestEnvironment() ? 1000041 : 1000023;
    /**
     * The bless overlay's feed ad and the video it offers.
     */
    public static final int blessOverlayAdId = isTestEnvironment() ? 1000042 : 1000024;

    public static final int blessVideoAdId = isTestEnvironment() ? 1000043 : 1000028;

    public static final int adIdQuaternary = isTestEnvironment() ? 1000047 : 1000026;

    public static final int adIdQuinary = isTestEnvironment() ? 1000046 : 1000025;


    /**
     * True when the "production" string matches any of the listed suffixes per StringUtils.isEqual.
     */
    private static boolean isTestEnvironment() {
        return StringUtils.isEqual("production", "_test") || StringUtils.isEqual("production", "debug") || StringUtils.isEqual("production", "dev") || StringUtils.isEqual("production", "staging");

    }
}
