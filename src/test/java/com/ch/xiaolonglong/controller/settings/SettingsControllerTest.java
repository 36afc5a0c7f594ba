package com.ch.xiaolonglong.controller.settings;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Process;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.base.config.AppConfigHolder;
import com.android.base.controller.BaseController;
import com.android.base.helper.Pref;
import com.ch.xiaolonglong.R;
import com.ch.xiaolonglong.application.App;
import com.ch.xiaolonglong.application.User;
import com.ch.xiaolonglong.controller.MainActivity;
import com.ch.xiaolonglong.controller.login.LoginFragment;
import com.ch.xiaolonglong.remote.api.UserApi;
import com.ch.xiaolonglong.remote.callback.CommonParams;
import com.ch.xiaolonglong.remote.model.VmConf;
import com.ch.xiaolonglong.support_tech.browser.BridgeBrowserFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;

import launcher.Launcher;
import server.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsControllerTest {
    private MainActivity activity;

    /** Cold start (version passed review) to Home: WeChat-bound user, or login skipped; update offer declined. */
    public static MainActivity home(boolean bound) throws Exception {
        Launcher.prepareHost();
        StubServer.reset();
        if (bound) {
            // Login and save happen before the activity is built, so the cold start reads the
            // saved user with its WeChat code.
            UserApi.getInstance().loginByWechat("c1").subscribe(k -> App.user().setWxCode("c1").setAccessKeyAndUserId(k.accessKey).save());
            Launcher.run(1500);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 5000 ms covers the splash screen and the version check that shows the update popup.
        Launcher.run(5000);
        if (!bound) {
            // Without a bound user the cold start stays on login. Skip is visible because the
            // stub's default version counts as passed review.
            activity.findViewById(R.id.skip).performClick();
            Launcher.run(3000);
        }
        // Declines the update popup, so callers always receive Home.
        activity.findViewById(R.id.popup_cancel).performClick();
        return activity;
    }

    private BaseController openSettings(boolean bound) throws Exception {
        activity = home(bound);
        ViewGroup tabs = activity.findViewById(R.id.home_tab);
        // The last tab is the one holding me_settings.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        Launcher.run(500);
        activity.findViewById(R.id.me_settings).performClick();
        Launcher.run(1500);
        return top();
    }

    private BaseController top() {
        return activity.navigator().top();
    }

    private void click(int id) throws Exception {
        top().findView(id).performClick();
        Launcher.run(300);
    }

    private String clip() {
        return activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void copiesAboutAgreementAndClearsCaches() throws Exception {
        assertTrue(openSettings(true) instanceof SettingsController);
        click(R.id.contact_us);
        assertEquals(AppConfigHolder.getConfig().getQqGroup(), clip());
        click(R.id.about);
        assertTrue(top() instanceof AboutController);
        assertTrue(((TextView) top().findView(R.id.tip)).getText().toString().startsWith(AppConfigHolder.getConfig().getCompanyName()));
        top().close();
        Launcher.run(300);
        click(R.id.agreement);
        assertTrue(top() instanceof BridgeBrowserFragment);
        top().close();
        Launcher.run(300);

        // clear_cache must delete the cache subfolder itself, the file in the external
        // "dragon_download" folder and the saved VmConf.
        File cached = new File(activity.getCacheDir(), "pages/a.txt");
        File download = new File(Environment.getExternalStorageDirectory(), "dragon_download/old.apk");
        assertTrue(cached.getParentFile().mkdirs() && cached.createNewFile());
        assertTrue(download.getParentFile().mkdirs() && download.createNewFile());
        assertNotNull(Pref.restore(VmConf.class));
        click(R.id.clear_cache);
        Launcher.run(1000);
        assertFalse(cached.exists() || cached.getParentFile().exists());
        assertFalse(download.exists());
        assertNull(Pref.restore(VmConf.class));
    }

    @Test
    public void upgradeDownloadsAndInstallsTheApk() throws Exception {
        openSettings(true);
        click(R.id.upgrade_container);
        Launcher.run(3000);
        // The APK is named after the offered version. Install goes out as ACTION_VIEW with the
        // package-archive MIME type.
        File apk = new File(Environment.getExternalStorageDirectory(), "dragon_download/app-103.apk");
        assertTrue(apk.length() > 0);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("app-103.apk"));
    }

    @Test
    public void logoutAsksThenReturnsToLogin() throws Exception {
        openSettings(true);
        click(R.id.logout);
        TextView ask = activity.findViewById(R.id.popup_text);
        assertTrue(ask.getText().toString().contains(AppConfigHolder.getConfig().getAppNameCn()));
        // Cancel keeps the access key. Confirm removes accessKey from the common params before the
        // 1000 ms run, so the removal happens synchronously.
        activity.findViewById(R.id.popup_cancel).performClick();
        assertNotNull(App.user().getAccessKey());
        click(R.id.logout);
        activity.findViewById(R.id.popup_confirm).performClick();
        assertFalse(CommonParams.getCommonParams().containsKey("accessKey"));
        Launcher.run(1000);
        assertTrue(top() instanceof LoginFragment);
        // After logout, login is the only page on the stack.
        assertEquals(1, activity.navigator().size());
        assertNull(App.user().getWxCode());
    }

    @Test
    public void logoutWithoutWechatOpensWechatLogin() throws Exception {
        // With no WeChat code bound, logout asks nothing: it opens login directly and keeps the
        // access key.
        openSettings(false);
        click(R.id.logout);
        Launcher.run(500);
        assertTrue(top() instanceof LoginFragment);
        assertNull(activity.findViewById(R.id.popup_text));
        assertNotNull(App.user().getAccessKey());
    }

    private void tap(int id) {
        // Sends only an ACTION_UP, with downTime 0 and eventTime 10 at point (0, 0).
        top().findView(id).dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void easterEggCopiesAndSwitchesEnv() throws Exception {
        openSettings(true);
        // egg_view2 alone does nothing. Only egg_view1 followed by egg_view2 opens the easter-egg
        // page.
        tap(R.id.egg_view2);
        Launcher.run(300);
        assertTrue(top() instanceof SettingsController);
        tap(R.id.egg_view1);
        tap(R.id.egg_view2);
        Launcher.run(500);
        assertTrue(top() instanceof EasterEggController);
        assertTrue(top().findView(R.id.easter_agg_test).isSelected());
        click(R.id.easter_agg_access_key);
        assertEquals(App.user().getAccessKey(), clip());
        // Switching to staging stores apiEnv, drops the saved user, finishes the activity and
        // kills the process.
        click(R.id.easter_agg_staging);
        assertEquals("staging", Pref.getString("apiEnv"));
        assertNull(Pref.restore(User.class));
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
