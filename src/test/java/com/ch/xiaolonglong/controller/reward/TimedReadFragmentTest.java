package com.ch.xiaolonglong.controller.reward;

import com.android.base.helper.Pref;
import com.ch.xiaolonglong.R;
import com.ch.xiaolonglong.controller.MainActivity;
import com.ch.xiaolonglong.controller.settings.SettingsControllerTest;
import com.ch.xiaolonglong.remote.api.UserApi;
import com.ch.xiaolonglong.views.overlay.OverlayDialogsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import launcher.Launcher;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class TimedReadFragmentTest {
    private MainActivity a;

    /**
     * Opens a readTask through the home page's JS bridge, asking for 3 seconds of reading and a
     * 30-coin reward. mode is 1 for the rewarded path and 0 for the leave-early path.
     */
    private void read(int mode) throws Exception {
        Pref.edit().putBoolean("new_user_reward", true).commit();
        a = SettingsControllerTest.home(true);
        OverlayDialogsTest.page(a.findViewById(R.id.browser_js_web), "{\"func\":\"readTask\",\"params\":{\"url\":\"http://test.example:8011/read.html\","
                + "\"seconds\":3,\"taskId\":8,\"coin\":30,\"mode\":" + mode + "}}");
        assertTrue(a.navigator().top() instanceof TimedReadFragment);
        assertEquals("认真阅读3秒即可领取金币!", ShadowToast.getTextOfLatestToast());
    }

    private int gold() throws Exception {
        // Stays -1 if the homepage request has not completed within the 1000 ms run.
        int[] gold = {-1};
        UserApi.getInstance().fetchHomepage().subscribe(account -> gold[0] = account.gold);
        Launcher.run(1000);
        return gold[0];
    }

    @Test
    public void readingTheSecondsGrantsTheLuckyReward() throws Exception {
        read(1);
        // Back before the 3 seconds only toasts the pending 30 coins and keeps the page open.
        a.onBackPressed();
        assertEquals("继续阅读即可获得30金币", ShadowToast.getTextOfLatestToast());
        assertTrue(a.navigator().top() instanceof TimedReadFragment);
        Launcher.run(4000);
        // Once time is up, the page may need up to three back presses to close. The loop stops as
        // soon as it closes.
        for (int i = 0; i < 3 && a.navigator().top() instanceof TimedReadFragment; i++) {
            a.onBackPressed();
            Launcher.run(300);
        }
        assertNotEquals("未达到任务要求哦~", ShadowToast.getTextOfLatestToast());
        assertEquals(30, gold());
    }

    @Test
    public void leavingEarlyShowsTheHintAndGrantsNothing() throws Exception {
        read(0);
        // In mode 0, the second back press leaves before 3 seconds have passed, so nothing is
        // granted.
        a.onBackPressed();
        a.onBackPressed();
        Launcher.run(4000);
        assertEquals("未达到任务要求哦~", ShadowToast.getTextOfLatestToast());
        assertFalse(a.navigator().top() instanceof TimedReadFragment);
        assertEquals(0, gold());
    }
}
