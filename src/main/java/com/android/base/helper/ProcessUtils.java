package com.android.base.helper;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import java.util.List;

public final class ProcessUtils {

    private ProcessUtils() {
    }

    /**
     * Name of the process with the given pid, from the running processes; falls back to this
     * process's own name (API 28+), else null.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The manager or its process list may be null; either way the search is skipped and the
        // fallback below answers.
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // Application.getProcessName() exists only from API 28 and names this process, whatever
        // pid was asked.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
    }
}
