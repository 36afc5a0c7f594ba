package com.ch.xiaolonglong.controller;

import android.content.Intent;

import com.android.base.helper.Pref;
import com.ch.xiaolonglong.R;
import com.ch.xiaolonglong.application.App;
import com.ch.xiaolonglong.application.User;
import com.ch.xiaolonglong.controller.ad.SplashHotActivity;
import com.ch.xiaolonglong.controller.home.HomeController;
import com.ch.xiaolonglong.controller.login.LoginFragment;
import com.ch.xiaolonglong.remote.api.UserApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import launcher.Launcher;
import server.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() {
        // Resetting the stub server first means each cold start begins with an empty store.
        StubServer.reset();
        Launcher.prepareHost();
    }

    @Test
    public void coldStartWithEmptyStoreRegistersOnLoginAndBackAsksToExit() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        Launcher.run(5000);
        assertTrue(activity.navigator().top() instanceof LoginFragment);
        String key = Pref.restore(User.class).getAccessKey();
        // Opening the login page registers a user whose key contains an underscore, the separator
        // before the user id.
        assertTrue(key, key != null && key.contains("_"));
        // Back on the root page asks for confirmation instead of finishing. Only the confirm
        // button finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.popup_confirm).performClick();
        assertTrue(activity.isFinishing());
        main.destroy();
    }

    @Test
    public void coldStartWithBoundUserOpensHomeAndHotStartShowsSplash() throws Exception {
        UserApi.getInstance().loginByWechat("cold").subscribe(k -> App.user().setWxCode("cold").setAccessKeyAndUserId(k.accessKey).save());
        Launcher.run(1000);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Launcher.run(5000);
        assertTrue(main.get().navigator().top() instanceof HomeController);
        // A cold start shows no hot splash.
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        // Returning from the background counts as a hot start, which launches SplashHotActivity.
        main.pause().stop().restart().resume();
        Intent hot = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SplashHotActivity.class.getName(), hot.getComponent().getClassName());
        SplashHotActivity splash = Robolectric.buildActivity(SplashHotActivity.class, hot).setup().get();
        // Nine seconds lets the splash show its ad and close.
        Launcher.run(9000);
        assertTrue(splash.isFinishing());
        main.destroy();
    }
}
