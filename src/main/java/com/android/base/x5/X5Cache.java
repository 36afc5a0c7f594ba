package com.android.base.x5;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.webkit.WebView;

/**
 * Clears what web pages leave behind: the WebView cache and web storage, optionally cookies.
 */
public class X5Cache {

    /**
     * Must run on the main thread (a WebView is created to reach the cache).
     */
    public static void clear(Context context, boolean clearCookies) {
        WebView webView = new WebView(context);
        webView.clearCache(true);
        webView.destroy();
        WebStorage.getInstance().deleteAllData();
        if (clearCookies) {
            CookieManager.getInstance().removeAllCookies(null);
        }
    }
}
