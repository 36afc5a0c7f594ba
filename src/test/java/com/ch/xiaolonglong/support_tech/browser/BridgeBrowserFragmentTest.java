package com.ch.xiaolonglong.support_tech.browser;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.base.jsbridge.origin.BridgeWebViewNative;
import com.android.base.webview.BaseWebView;
import com.ch.xiaolonglong.R;
import com.ch.xiaolonglong.application.App;
import com.ch.xiaolonglong.common.util.ApiUrls;
import com.ch.xiaolonglong.controller.MainActivity;
import com.ch.xiaolonglong.remote.api.UserApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import launcher.Launcher;
import server.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BridgeBrowserFragmentTest {
    private ActivityController<MainActivity> main;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        Launcher.prepareHost();
        // Signs in before the activity starts, so pages get the user's id and key. The
        // subscription completes while the looper runs below.
        UserApi.getInstance().loginByWechat("web").subscribe(k -> App.user().setWxCode("web").setAccessKeyAndUserId(k.accessKey).save());
        main = Robolectric.buildActivity(MainActivity.class).setup();
        activity = main.get();
        // 4 s of looper time lets the login and the activity's start-up finish.
        Launcher.run(4000);
    }

    @After
    public void tearDown() {
        main.destroy();
    }

    /**
     * Lets the navigation settle for 300 ms before the page is used.
     */
    private BridgeBrowserFragment open(BridgeBrowserFragment page) throws Exception {
        activity.navigator().open(page);
        Launcher.run(300);
        return page;
    }

    /** A message from the page, as its script posts it; returns the script the app answered with. */
    private String post(BridgeWebViewNative web, String message) throws Exception {
        // This is the object the page's script sees. postMessage is reached through reflection
        // with access forced, the way the page calls it. Callback id "7" is the id the answer is
        // addressed to.
        Object js = shadowOf(web).getJavascriptInterface(BridgeWebViewNative.BRIDGE_NAME);
        Method postMessage = js.getClass().getDeclaredMethod("postMessage", String.class, String.class);
        postMessage.setAccessible(true);
        postMessage.invoke(js, message, "7");
        // 1.5 s lets any network call behind the message answer before the evaluated script is
        // read.
        Launcher.run(1500);
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    @Test
    public void pageShowsProgressTitleAndReachesAppThroughBridge() throws Exception {
        String url = ApiUrls.buildApiUrl("task.html");
        BridgeBrowserFragment page = open(BridgeBrowserFragment.newInstance(url));
        BridgeWebViewNative web = (BridgeWebViewNative) page.findView(R.id.browser_js_web);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(url, shadow.getLastLoadedUrl());
        ProgressBar progress = (ProgressBar) page.findView(R.id.browser_js_progress);
        // Progress below 100 moves the bar; 100 hides it.
        shadow.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, progress.getProgress());
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());
        shadow.getWebChromeClient().onReceivedTitle(web, "Tasks");
        assertEquals("Tasks", ((TextView) page.findView(R.id.base_actionbar_title)).getText().toString());

        // Answers return as JSON inside a script string, so their quotes appear escaped.
        assertTrue(post(web, "{\"func\":\"syncSteps\",\"params\":{\"steps\":1234}}").contains("\\\"stepCount\\\":1234"));
        assertTrue(post(web, "{\"func\":\"reportAward\",\"params\":{\"num\":30}}").contains("\\\"result\\\":30"));
        // An unknown func is answered with code -1 rather than dropped.
        assertTrue(post(web, "{\"func\":\"nope\"}").contains("\\\"code\\\":-1"));
        // userParams answers by reloading the page with the user id and key in the URL.
        post(web, "{\"func\":\"userParams\"}");
        assertTrue(shadow.getLastLoadedUrl().contains("userId=" + App.userId()));
        assertTrue(shadow.getLastLoadedUrl().contains("accessKey=" + App.user().getAccessKey()));

        // openBrowser starts a separate BrowserActivity for the URL instead of loading it in the
        // bridge page.
        post(web, "{\"func\":\"openBrowser\",\"params\":{\"url\":\"http://test.example:8011/ad.html\"}}");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        BaseWebView adWeb = (BaseWebView) browser.findViewById(R.id.browser_web);
        assertEquals("http://test.example:8011/ad.html", shadowOf(adWeb).getLastLoadedUrl());
        // The up button in that activity's action bar finishes it.
        browser.findViewById(R.id.base_actionbar_up).performClick();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void backGoesBackInPageThenCloses() throws Exception {
        BridgeBrowserFragment page = open(BridgeBrowserFragment.newInstance(ApiUrls.buildApiUrl("a.html")));
        ShadowWebView shadow = shadowOf((BridgeWebViewNative) page.findView(R.id.browser_js_web));
        // A download is handed out through an ACTION_VIEW intent rather than loaded in the page.
        shadow.getDownloadListener().onDownloadStart("http://test.example:8011/f.zip", "", "", "application/zip", 1);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        // With page history, back goes back in the page instead of closing it, and the close
        // button becomes visible.
        shadow.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        View close = page.findView(R.id.base_actionbar_close);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        Launcher.run(300);
        assertNotSame(page, activity.navigator().top());

        // The variant without an action bar has no title view. With no page history, back closes
        // it.
        BridgeBrowserFragment bare = open(NoActionBarBrowserFragment.newInstance(ApiUrls.buildApiUrl("b.html")));
        assertNull(bare.findView(R.id.base_actionbar_title));
        activity.onBackPressed();
        Launcher.run(300);
        assertNotSame(bare, activity.navigator().top());
    }
}
