package com.meltezo.adsdkgroup.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.meltezo.adsdkgroup.AdSdk;

/**
 * Reads the host app's name and version; a lookup failure gives "".
 */
public class AppInfoUtil {

    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A null versionName also gives "".
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The label of the app AdSdk was initialised with.
     */
    public static String getAppName() {
        try {
            Context context = AdSdk.getInstance().getAppContext();
            ApplicationInfo info = context.getApplicationInfo();
            return String.valueOf(context.getPackageManager().getApplicationLabel(info));
        } catch (Exception e) {
            return "";
        }
    }
}
