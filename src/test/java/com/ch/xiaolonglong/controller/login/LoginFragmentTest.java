package com.ch.xiaolonglong.controller.login;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;

import com.android.base.controller.BaseController;
import com.android.base.helper.Pref;
import com.ch.xiaolonglong.R;
import com.ch.xiaolonglong.application.App;
import com.ch.xiaolonglong.application.User;
import com.ch.xiaolonglong.controller.MainActivity;
import com.ch.xiaolonglong.controller.home.HomeController;
import com.ch.xiaolonglong.support_tech.browser.BridgeBrowserFragment;
import com.ch.xiaolonglong.wxapi.WXEntryActivity;
import com.ch.xiaolonglong.wxapi.WxLoginHelper;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import launcher.Launcher;
import server.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test builds MainActivity fresh against a reset stub server, and collects String events from
 * the default EventBus so login broadcasts can be checked.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private ActivityController<MainActivity> main;
    private MainActivity activity;

    /**
     * Records every String posted while this test is registered. A successful login posts
     * "login_sucess#" followed by the access key.
     */
    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        // Reset the stub before preparing the host, so no test sees server state left by another.
        StubServer.reset();
        Launcher.prepareHost();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // System properties outlive the test instance, so the newest-version override set by a
        // test must be cleared here.
        System.clearProperty(StubServer.NEWEST_VERSION_SETTING);
        // main is set only by start(), and every test here calls start(), so main is non-null at
        // this point.
        main.destroy();
    }

    private BaseController start() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        activity = main.get();
        // Give splash and startup requests 4000 ms of launcher time before reading the top
        // controller.
        Launcher.run(4000);
        return activity.navigator().top();
    }

    private void installWechat() throws Exception {
        // Installs a fake com.tencent.mm package that carries the signature string the SDK keeps
        // in WX_APP_SIGNATURE. Without it, tapping WeChat login shows the not-installed toast, as
        // the second test shows.
        Field f = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        f.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.signatures = new Signature[]{new Signature((String) f.get(null))};
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** WeChat's reply, sent the way WeChat sends it, then handled by the entry activity. */
    private void reply(int errCode, String code, String state) throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = state;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // MMessageActV2.send only starts an activity. Building WXEntryActivity from that intent
        // runs the real entry path instead of calling a listener directly.
        Intent intent = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
        Launcher.run(1500);
    }

    @Test
    public void wechatReplyThroughEntryActivityLogsInAndOpensHome() throws Exception {
        installWechat();
        WXEntryActivity.addListener(null);
        start().findView(R.id.wechat_login).performClick();
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        // The request carries loginAction as its state. A reply with any other state is ignored,
        // as the foreign-state case shows.
        assertEquals(WxLoginHelper.loginAction, new SendAuth.Req(request.getExtras()).state);
        reply(0, "w1", WxLoginHelper.loginAction);
        assertTrue(activity.navigator().top() instanceof HomeController);
        assertTrue(activity.findViewById(R.id.home_game).isShown());
        User saved = Pref.restore(User.class);
        assertEquals("w1", saved.getWxCode());
        // The user id is the access key's part after the first underscore. For example, "k_10001"
        // gives "10001".
        assertEquals(saved.getAccessKey().split("_")[1], saved.getUserId());
        assertTrue(events.contains("login_sucess#" + saved.getAccessKey()));
        // On login the push alias in the "pushsdk" preferences is set to the user id.
        assertEquals(saved.getUserId(), app.getSharedPreferences("pushsdk", 0).getString("alias", null));
    }

    @Test
    public void wechatMissingCancelFailureAndForeignStateKeepLogin() throws Exception {
        // Setting the newest version to "101" hides the skip button. With the stub's default
        // version, skip is offered (see the last test).
        System.setProperty(StubServer.NEWEST_VERSION_SETTING, "101");
        BaseController login = start();
        assertEquals(View.GONE, login.findView(R.id.skip).getVisibility());
        login.findView(R.id.wechat_login).performClick();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        installWechat();
        login.findView(R.id.wechat_login).performClick();
        // errCode -2 is the SDK's user-cancel code and -1 its generic failure. Each shows its own
        // toast and keeps login on top.
        reply(-2, null, WxLoginHelper.loginAction);
        assertEquals("取消登录", ShadowToast.getTextOfLatestToast());
        login.findView(R.id.wechat_login).performClick();
        reply(-1, "bad", WxLoginHelper.loginAction);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        login.findView(R.id.wechat_login).performClick();
        // A success code with a foreign state changes nothing: no navigation, no saved code and no
        // success event.
        reply(0, "w2", "other.wx.login");
        assertSame(login, activity.navigator().top());
        assertNull(App.user().getWxCode());
        assertFalse(events.toString().contains("login_sucess"));
    }

    @Test
    public void agreementPrivacyAndSkipWhenVersionPassedReview() throws Exception {
        BaseController login = start();
        login.findView(R.id.agreement).performClick();
        Launcher.run(300);
        assertTrue(activity.navigator().top() instanceof BridgeBrowserFragment);
        activity.onBackPressed();
        login.findView(R.id.privacy).performClick();
        Launcher.run(300);
        assertTrue(activity.navigator().top() instanceof BridgeBrowserFragment);
        activity.onBackPressed();
        assertSame(login, activity.navigator().top());
        login.findView(R.id.skip).performClick();
        Launcher.run(300);
        assertTrue(activity.navigator().top() instanceof HomeController);
    }
}
