package com.ch.xiaolonglong.common.util;

import com.android.base.config.AppConfig;
import com.android.base.config.AppConfigHolder;
import com.android.base.device.DeviceInfo;
import com.android.base.helper.Pref;
import com.ch.xiaolonglong.application.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import launcher.Launcher;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApiUrlsTest {

    @Test
    public void pageUrlsCarryTheCommonParams() {
        Launcher.prepareHost();
        AppConfig config = AppConfigHolder.getConfig();
        String url = ApiUrls.buildApiUrl("agreement.html");
        // Before login the URL carries no accessKey or userId, and isPass is 0.
        assertTrue(url, url.startsWith("http://test.example:8011/agreement.html?deviceId=a1b2c3d4e5f60718&brand="));
        assertTrue(url, url.contains("&os=android&channel=" + DeviceInfo.channel + "&rom=default&"));
        assertTrue(url, url.endsWith("&env=_test&pkg=com.ch.xiaolonglong&immersion=1&appId=" + config.getAppId()
                + "&pkgId=" + config.getPkgId() + "&isPass=0"));
        assertFalse(url, url.contains("accessKey=") || url.contains("userId="));

        Pref.edit().putBoolean("ui_status", true).commit();
        // The key k_42 yields userId 42, the part after the underscore. With ui_status on, isPass
        // becomes 1.
        App.user().setAccessKeyAndUserId("k_42");
        url = ApiUrls.buildUrl("http://test.example:8011/index.html?from=a");
        // buildUrl joins the common params to an existing query with & rather than a second ?.
        assertTrue(url, url.startsWith("http://test.example:8011/index.html?from=a&deviceId="));
        assertTrue(url, url.contains("&accessKey=k_42&userId=42&env=_test&"));
        assertTrue(url, url.endsWith("&isPass=1"));
    }
}
