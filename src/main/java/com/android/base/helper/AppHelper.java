package com.android.base.helper;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.base.config.BaseApplication;
import com.android.base.util.IoHelper;

import java.io.IOException;
import java.io.InputStream;

/**
 * Asset images and installed-app checks, through the application context.
 */
public final class AppHelper {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private AppHelper() {
    }

    /** Decodes an image from src/main/assets; null when it is missing or not an image. */
    public static Bitmap getAssetBitmap(String path) {
        InputStream in = null;
        try {
            in = BaseApplication.getInstance().getAssets().open(path);
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        } finally {
            // Closed in every case, also when opening or decoding fails.
            IoHelper.closeQuietly(in);
        }
    }

    public static boolean isWechatInstalled() {
        return isInstalled(WECHAT_PACKAGE);
    }

    public static boolean isQqInstalled() {
        return isInstalled(QQ_PACKAGE);
    }

    private static boolean isInstalled(String packageName) {
        try {
            // Flags 0: only existence matters; an unknown package throws NameNotFoundException.
            BaseApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
