package com.ch.xiaolonglong.views.overlay;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.base.helper.Pref;
import com.ch.xiaolonglong.R;
import com.ch.xiaolonglong.controller.MainActivity;
import com.ch.xiaolonglong.controller.login.LoginFragment;
import com.ch.xiaolonglong.controller.settings.SettingsControllerTest;
import com.ch.xiaolonglong.support_tech.browser.BridgeBrowserFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import launcher.Launcher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewUserRewardOverlayTest {

    /**
     * Finds the new-user reward overlay through its description view, which must end in the 500
     * reward while the pref flag is set. Returns the description's parent, which is the view that
     * takes the click.
     */
    private static View overlay(MainActivity a) {
        TextView desc = a.findViewById(R.id.descText);
        assertTrue(desc.getText().toString().endsWith("500"));
        assertTrue(Pref.getBoolean("new_user_reward"));
        return (View) desc.getParent();
    }

    @Test
    public void boundUserGetsTheRewardThenTheMall() throws Exception {
        MainActivity a = SettingsControllerTest.home(true);
        overlay(a).performClick();
        Launcher.run(1500);
        // The click replaces the overlay with the reward view, which shows the same 500.
        assertNull(a.findViewById(R.id.descText));
        assertEquals("500", ((TextView) a.findViewById(R.id.reward_amount)).getText().toString());
        a.findViewById(R.id.reward_button).performClick();
        Launcher.run(500);
        assertNull(a.findViewById(R.id.reward_amount));
        // Taking the reward leads to the mall page.
        BridgeBrowserFragment mall = (BridgeBrowserFragment) a.navigator().top();
        assertTrue(shadowOf((WebView) mall.findView(R.id.browser_js_web)).getLastLoadedUrl().contains("mall.html"));
    }

    @Test
    public void unboundUserIsSentToWechatLoginFirst() throws Exception {
        MainActivity a = SettingsControllerTest.home(false);
        overlay(a).performClick();
        Launcher.run(1000);
        // An unbound user must log in with Wechat first. Backing out leaves the task undone, so a
        // reminder toast appears and no reward is shown.
        assertTrue(a.navigator().top() instanceof LoginFragment);
        a.onBackPressed();
        Launcher.run(500);
        assertEquals("任务未完成，可到赚钱页面查看任务~", ShadowToast.getTextOfLatestToast());
        assertNull(a.findViewById(R.id.reward_amount));
    }
}
