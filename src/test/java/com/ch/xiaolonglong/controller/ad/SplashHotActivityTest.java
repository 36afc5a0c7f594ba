package com.ch.xiaolonglong.controller.ad;

import android.view.ViewGroup;

import com.ch.xiaolonglong.R;
import com.meltezo.adsdkgroup.cache.AdCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import launcher.Launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashHotActivityTest {
    @Test
    public void closesOnceTheSplashAdIsShown() throws Exception {
        Launcher.prepareHost();
        // Even with a null entry cached for this position, the container gets exactly one splash
        // view, after which the activity finishes.
        AdCache.getInstance().cacheAd("1000023", null);
        SplashHotActivity activity = Robolectric.buildActivity(SplashHotActivity.class).setup().get();
        Launcher.run(1500);
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.layout_splash_container)).getChildCount());
        assertTrue(activity.isFinishing());
    }
}
