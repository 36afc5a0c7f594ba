package com.android.base.config;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.multidex.MultiDexApplication;
import android.webkit.WebView;

import com.android.base.device.DeviceInfo;
import com.android.base.util.StringUtils;
import com.android.base.helper.DebugUtils;
import com.android.base.helper.Pref;
import com.android.base.helper.ProcessUtils;
import com.android.base.helper.StartupTimer;
import com.android.base.net.HttpManager;
import com.android.base.helper.ViewHelper;
import com.tencent.bugly.crashreport.CrashReport;

import okhttp3.logging.HttpLoggingInterceptor;

@SuppressWarnings("ALL")
public abstract class BaseApplication extends MultiDexApplication {
    protected static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * Full setup runs only in the main process. Other processes just keep an instance and give
     * WebView its own data directory suffix.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        String procName = ProcessUtils.getProcessName(this, android.os.Process.myPid());
        if (StringUtils.isEqual(procName, getMainProcessName())) {
            // Must be set before the init calls below, since they pass instance rather than this.
            instance = this;
            StartupTimer.startTime = System.currentTimeMillis();

            initPref();
            initNetwork();
            initDeviceInfo();

            // The debug flag reaches DebugUtils before initServices runs, and it also chooses the
            // HTTP log level below.
            boolean isDebug = isDebugMode();
            DebugUtils.setDebugMode(isDebug);
            initServices();

            initCrashReport();

            ViewHelper.init();

            HttpManager httpManager = HttpManager.getInstance();

            if (isDebug) {
                // BODY logs full request and response bodies. The non-debug path logs nothing.
                httpManager.getLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);
            } else {
                httpManager.getLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);
            }
        } else {
            // secondary processes only need their own WebView data directory
            if (instance == null) {
                // Set only if this process has no instance yet.
                instance = this;
            }
            // Each process that uses WebView needs a distinct data directory from API 28 on. The
            // process name is used as the suffix, and it must be set before any WebView is
            // created.
            setWebDataSuffix(procName);
        }
    }

    private void initCrashReport() {
        CrashReport.initCrashReport(instance, getBuglyAppId(), false);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        releaseResources();
        releasePref();
        instance = null;
        // These flags are only ever set to true by DeviceInfo, so they are cleared here before a
        // later load.
        DeviceInfo.isCdma = false;
        DeviceInfo.isGsm = false;
    }

    @TargetApi(Build.VERSION_CODES.P)
    public void setWebDataSuffix(String suffix) {
        // Does nothing below API 28.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WebView.setDataDirectorySuffix(suffix);
        }
    }

    private void initDeviceInfo() {
        DeviceInfo.loadTelephonyInfo(instance);
        DeviceInfo.loadVersionInfo(instance);
        DeviceInfo.loadSystemInfo(instance);
    }

    private void initPref() {
        Pref.init(instance);
    }

    private void releasePref() {
        Pref.release();
    }

    protected abstract void initServices();

    protected abstract void initNetwork();

    public abstract boolean isDebugMode();

    protected abstract void releaseResources();

    public abstract String getMainProcessName();

    public abstract String getBuglyAppId();

    public abstract String getChannel();
}
