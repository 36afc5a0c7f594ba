package com.ch.xiaolonglong.common.util;

import android.net.Uri;

import com.android.base.controller.BaseController;
import com.ch.xiaolonglong.support_tech.browser.BridgeBrowserFragment;

/**
 * Links of the app's pages (also known as UrlHandler): {@code ne://open?url=...} opens the url in a
 * new browser page, {@code ne://close} closes the page when it may be closed.
 */
public class UrlUtils {

    public static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * @return true when url was one of the app's links and has been handled.
     */
    public static boolean interceptUrl(BaseController controller, String url, boolean closeOnBack) {
        if (url == null || !url.startsWith("ne://")) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if ("open".equals(uri.getHost()) && isHttpUrl(uri.getQueryParameter("url"))) {
            controller.open(BridgeBrowserFragment.newInstance(uri.getQueryParameter("url")));
            return true;
        }
        if ("close".equals(uri.getHost())) {
            if (closeOnBack) {
                controller.close();
            }
            return true;
        }
        return false;
    }
}
