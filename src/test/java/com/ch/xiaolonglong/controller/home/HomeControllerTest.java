package com.ch.xiaolonglong.controller.home;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.helper.Pref;
import com.android.base.helper.TimeHelper;
import com.ch.xiaolonglong.R;
import com.ch.xiaolonglong.application.App;
import com.ch.xiaolonglong.controller.MainActivity;
import com.ch.xiaolonglong.controller.settings.SettingsController;
import com.ch.xiaolonglong.remote.api.UserApi;
import com.ch.xiaolonglong.support_tech.browser.BridgeBrowserFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Method;

import launcher.Launcher;
import server.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the home page through the real MainActivity, with StubServer answering the API calls.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeControllerTest {
    static ActivityController<MainActivity> started;

    /** Home as the app reaches it: a WeChat-bound user, MainActivity, the splash handing over. */
    public static MainActivity home(boolean uiStatus, boolean restricted) throws Exception {
        Launcher.prepareHost();
        StubServer.reset();
        // The old-style tabs follow the stub server's newest-version setting. It is set only when
        // uiStatus is false and cleared once home is showing, so later tests see the default.
        if (!uiStatus) System.setProperty(StubServer.NEWEST_VERSION_SETTING, "101");
        // The last login argument is the restriction flag, which decides whether the lucky tab
        // appears.
        UserApi.getInstance().loginByWechat("home").subscribe(k -> App.user().setWxCode("home").login(k.accessKey, "", "", "", 0, restricted));
        Launcher.run(1000);
        MainActivity a = (started = Robolectric.buildActivity(MainActivity.class).setup()).get();
        Launcher.run(3000);
        System.clearProperty(StubServer.NEWEST_VERSION_SETTING);
        assertTrue(a.navigator().top() instanceof HomeController);
        return a;
    }

    @After
    public void close() {
        started.pause().stop().destroy();
    }

    /**
     * Renders the tab labels separated by spaces, with * before the selected tab. The selected tab
     * is recognised by a color filter on its top drawable.
     */
    static String tabs(MainActivity a) {
        TabLayout tabs = a.findViewById(R.id.home_tab);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView t = tabs.getTabAt(i).getCustomView().findViewById(R.id.home_tab_text);
            s.append(t.getCompoundDrawables()[1].getColorFilter() != null ? "*" : "").append(t.getText()).append(' ');
        }
        return s.toString().trim();
    }

    static String text(MainActivity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Posts a string event on the default bus and gives subscribers a second to react.
     */
    static void post(String event) throws Exception {
        EventBus.getDefault().post(event);
        Launcher.run(1000);
    }

    @Test
    public void oldStyleShowsNewsDragonsAndMe2() throws Exception {
        MainActivity a = home(false, true);
        // The old style has three tabs with the first selected, shows the news view and has no
        // update popup.
        assertEquals("*看看 恐龙 我的", tabs(a));
        assertTrue(a.findViewById(R.id.news).isShown());
        assertNull(a.findViewById(R.id.popup_text));
        ((TabLayout) a.findViewById(R.id.home_tab)).getChildAt(1).performClick();
        Launcher.run(500);
        assertEquals("看看 *恐龙 我的", tabs(a));
        ViewGroup rows = ((com.android.base.view.RecyclerView) a.findViewById(R.id.recycler)).getListView();
        // Eleven rows numbered from 1. Only the first two lack an unlock hint, and the rest show
        // how many articles unlock them.
        assertEquals(11, rows.getChildCount());
        for (int i = 0; i < 11; i++) {
            View row = rows.getChildAt(i);
            assertEquals(String.valueOf(i + 1), text(row, R.id.num));
            assertNotNull(((ImageView) row.findViewById(R.id.dragon_avatar)).getDrawable());
            assertEquals(i < 2, row.findViewById(R.id.article_needs) == null);
        }
        assertEquals("阅读10篇文章解锁", text(rows.getChildAt(2), R.id.article_needs));
        assertEquals("阅读90篇文章解锁", text(rows.getChildAt(10), R.id.article_needs));
        ((TabLayout) a.findViewById(R.id.home_tab)).getChildAt(2).performClick();
        Launcher.run(1500);
        // The nickname is "user" plus the user id, and the old style has no invite input.
        assertEquals("user" + App.userId(), text(a, R.id.me_nickname));
        assertEquals("邀请码: " + App.userId(), text(a, R.id.me_invite_code));
        assertNull(a.findViewById(R.id.me_invite_input));
    }

    @Test
    public void newStyleTabsFollowEventsRestrictionAndLuckyDay() throws Exception {
        MainActivity a = home(true, false);
        assertEquals("*合并 好运 赚钱 我的", tabs(a));
        // The new style shows an update popup with text 1.0.3 and a dot on the tabs until the
        // lucky tab is opened.
        assertEquals("1.0.3", text(a, R.id.popup_text));
        View dot = a.findViewById(R.id.home_tab_pointer);
        assertEquals(View.VISIBLE, dot.getVisibility());
        post("openLucky");
        assertEquals("合并 *好运 赚钱 我的", tabs(a));
        assertTrue(a.findViewById(R.id.lucky_list).isShown());
        assertEquals(View.GONE, dot.getVisibility());
        // Opening the lucky tab stores today's day, which keeps the dot hidden.
        assertEquals(TimeHelper.get().today(), Pref.getInt("open_lucky_day"));
        post("openTask");
        assertTrue(a.findViewById(R.id.task_container).isShown());
        post("openMe");
        assertTrue(a.findViewById(R.id.me_nickname).isShown());
        App.user().login(App.user().getAccessKey(), "", "", "", 0, true);
        // A restriction change rebuilds the tabs. The restricted set drops the lucky tab, and the
        // tab already open stays selected.
        post("RESTRICT_CHANGE");
        assertEquals("合并 赚钱 *我的", tabs(a));
        App.user().login(App.user().getAccessKey(), "", "", "", 0, false);
        post("RESTRICT_CHANGE");
        assertEquals("合并 好运 赚钱 *我的", tabs(a));
        // The dot stays hidden when the lucky tab comes back, because it was already opened today.
        assertEquals(View.GONE, a.findViewById(R.id.home_tab_pointer).getVisibility());
        // openWalk selects the first tab and shows the game page.
        post("openWalk");
        assertEquals("*合并 好运 赚钱 我的", tabs(a));
        assertTrue(a.findViewById(R.id.home_game).isShown());
    }

    @Test
    public void gamePageBridgeLinksDownloadsOfflineAndNewUserReward() throws Exception {
        MainActivity a = home(true, false);
        WebView web = a.findViewById(R.id.browser_js_web);
        ShadowWebView page = shadowOf(web);
        // The game page URL carries the common params, including the user id.
        assertTrue(page.getLastLoadedUrl().startsWith("http://test.example:8011/index.html?"));
        assertTrue(page.getLastLoadedUrl().contains("&userId=" + App.userId() + "&"));
        assertEquals("500", text(a, R.id.descText));
        assertNotNull(a.findViewById(R.id.loading));
        Object js = page.getJavascriptInterface("nativeBridge");
        Method send = js.getClass().getDeclaredMethod("postMessage", String.class, String.class);
        send.setAccessible(true);
        // A pageLoaded message from the page removes the loading view.
        send.invoke(js, "{\"func\":\"pageLoaded\"}", "1");
        Launcher.run(500);
        assertNull(a.findViewById(R.id.loading));

        assertFalse(page.getWebViewClient().shouldOverrideUrlLoading(web, "http://test.example:8011/b.html"));
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web, "ne://open?url=http://test.example:8011/a.html"));
        Launcher.run(500);
        assertTrue(a.navigator().top() instanceof BridgeBrowserFragment);
        a.onBackPressed();
        Launcher.run(500);

        // An apk link is downloaded to dragon_download and handed to the installer. Any other link
        // goes out as a view intent carrying its URL.
        page.getDownloadListener().onDownloadStart("http://test.example:8011/download/app-103.apk", "", "", "", 0);
        page.getDownloadListener().onDownloadStart("http://test.example:8011/x.zip", "", "", "", 0);
        Launcher.run(2000);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "dragon_download/app-103.apk").isFile());
        Intent install = shadowOf(a.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("http://test.example:8011/x.zip", shadowOf(a.getApplication()).getNextStartedActivity().getDataString());
        // Once started intents must resolve to a real activity, the y.zip link finds none and no
        // activity is started.
        shadowOf(a.getApplication()).checkActivities(true);
        page.getDownloadListener().onDownloadStart("http://test.example:8011/y.zip", "", "", "", 0);
        assertNull(shadowOf(a.getApplication()).getNextStartedActivity());

        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Offline, leaving the game tab sends webLeave and returning sends webReload, and the
        // retry view appears.
        shadowOf(cm).setActiveNetworkInfo(null);
        post("openTask");
        assertTrue(page.getLastEvaluatedJavascript().contains("webLeave"));
        post("openWalk");
        assertTrue(page.getLastEvaluatedJavascript().contains("webReload"));
        View retry = a.findViewById(R.id.network_none);
        assertTrue(retry.isShown());
        retry.performClick();
        // Retrying while offline keeps the retry view. Retrying once online hides it and reloads
        // the page exactly once.
        assertTrue(retry.isShown());
        shadowOf(cm).setActiveNetworkInfo(online);
        retry.performClick();
        assertFalse(retry.isShown());
        assertEquals(1, page.getReloadInvocations());
    }

    @Test
    public void luckyCardsOpenAndClaim() throws Exception {
        MainActivity a = home(true, false);
        post("openLucky");
        ViewGroup cards = ((com.android.base.view.RecyclerView) a.findViewById(R.id.lucky_list)).getListView();
        // Six cards: the first worth 100, the second already unlocked, and the third needing two
        // scratched cards. Tapping the locked fourth card only toasts.
        assertEquals(6, cards.getChildCount());
        assertEquals("100", text(cards.getChildAt(0), R.id.title));
        assertNull(cards.getChildAt(1).findViewById(R.id.lock_text));
        assertEquals("刮2张卡后解锁（0/2）", text(cards.getChildAt(2), R.id.lock_text));
        cards.getChildAt(3).performClick();
        assertEquals("刮完4张卡片就能够开启此卡~", ShadowToast.getTextOfLatestToast());
        cards.getChildAt(0).performClick();
        Launcher.run(1000);
        assertEquals("100", text(a, R.id.reward_amount));
        // Claiming toasts +100 and removes the card. The next card's lock progress counts the
        // claim, going from 0/2 to 1/2.
        a.findViewById(R.id.reward_button).performClick();
        Launcher.run(1500);
        assertEquals("+100", ShadowToast.getTextOfLatestToast());
        assertEquals(5, cards.getChildCount());
        assertEquals("刮2张卡后解锁（1/2）", text(cards.getChildAt(1), R.id.lock_text));
    }

    @Test
    public void taskPageAndMeWithInviteAndSettings() throws Exception {
        MainActivity a = home(true, true);
        // A restricted user gets no lucky tab.
        assertEquals("*合并 赚钱 我的", tabs(a));
        post("openTask");
        WebView task = a.findViewById(R.id.task_container).findViewById(R.id.browser_js_web);
        assertTrue(shadowOf(task).getLastLoadedUrl().startsWith("http://test.example:8011/task.html?"));
        String[] inviter = new String[1];
        // A second WeChat login creates the inviter. The part of its key after the underscore is
        // the invite code entered below.
        UserApi.getInstance().loginByWechat("inviter").subscribe(k -> inviter[0] = k.accessKey.split("_")[1]);
        post("openMe");
        assertEquals("user" + App.userId(), text(a, R.id.me_nickname));
        assertEquals("邀请码: " + App.userId(), text(a, R.id.me_invite_code));
        ((EditText) a.findViewById(R.id.me_invite_input)).setText(inviter[0]);
        a.findViewById(R.id.me_invite_submit).performClick();
        Launcher.run(1000);
        // A successful submit toasts back the invite code.
        assertEquals(inviter[0], ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.me_settings).performClick();
        Launcher.run(500);
        assertTrue(a.navigator().top() instanceof SettingsController);
    }
}
