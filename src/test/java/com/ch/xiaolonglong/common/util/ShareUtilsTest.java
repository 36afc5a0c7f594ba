package com.ch.xiaolonglong.common.util;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.android.base.helper.StorageHelper;
import com.android.base.jsbridge.origin.BridgeWebViewNative;
import com.ch.xiaolonglong.R;
import com.ch.xiaolonglong.controller.MainActivity;
import com.ch.xiaolonglong.support_tech.browser.BridgeBrowserFragment;
import com.ch.xiaolonglong.views.overlay.OverlayDialogsTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import launcher.Launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {
    /**
     * Kept in a field so tearDown can close the activity even when an assertion fails.
     */
    private ActivityController<MainActivity> host;

    @After
    public void tearDown() {
        host.pause().stop().destroy();
    }

    @Test
    public void pageShareSendsCardToWechatAndToastsMissingQq() throws Exception {
        Launcher.prepareHost();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Only this package is installed, so the later QQ share finds no app to open.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        host = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = host.get();
        // Start-up gets six seconds to settle before the share page opens.
        Launcher.run(6000);
        BridgeBrowserFragment page = BridgeBrowserFragment.newInstance(ApiUrls.buildApiUrl("invite.html"));
        activity.navigator().top().open(page);
        Launcher.run(1000);
        BridgeWebViewNative web = page.rootView().findViewById(R.id.browser_js_web);
        String url = "http://test.example:8011/invite.html?code=7";
        // Share requests arrive as bridge messages posted by the page.
        OverlayDialogsTest.page(web, "{\"func\":\"share\",\"params\":{\"platform\":\"wechat\",\"title\":\"t\",\"url\":\"" + url + "\"}}");
        Launcher.run(4000);

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", sent.getComponent().getClassName());
        // The read grant lets the receiving app open the picture through the file provider URI.
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri picture = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.ch.xiaolonglong.utils.AppFileProvider/external_files/sharePic/share_0.png", picture.toString());
        File root = StorageHelper.of(app).getRootDir();
        assertTrue(new File(root, "sharePic/share_0.png").length() > 0);
        // The share card embeds a QR code of the shared url, written to qrImage/qrImage.jpg under
        // the storage root.
        assertEquals(url, ImageUtilsTest.readQr(new File(root, "qrImage/qrImage.jpg")));

        OverlayDialogsTest.page(web, "{\"func\":\"share\",\"params\":{\"platform\":\"qq\",\"url\":\"" + url + "\"}}");
        Launcher.run(2000);
        // With QQ missing, the app only shows a toast and starts no activity.
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
