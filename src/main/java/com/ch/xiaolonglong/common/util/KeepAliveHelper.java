/*
 * Stores keep-alive status and last run time in a preferences file named keepalive, opening a new
 * SpHelper on every call.
 */
package com.ch.xiaolonglong.common.util;

import com.android.base.helper.SpHelper;

/**
 * 保活相关的帮助类
 */
public class KeepAliveHelper {

    public static class KeepAlivePrefs {

        static SpHelper getPrefs() {
            return new SpHelper("keepalive");

        }

        public static void setStatus(String status) {
            getPrefs().edit().putString("status", status).apply();
        }

        public static void setLastTime(long time) {
            getPrefs().edit().putLong("last_time", time).apply();
        }

        public static long getLastTime() {
            // Returns -1 when no time has been stored yet.
            return getPrefs().getLong("last_time", -1L);
        }


    }


}
