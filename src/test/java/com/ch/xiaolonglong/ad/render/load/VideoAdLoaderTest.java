package com.ch.xiaolonglong.ad.render.load;

import android.os.Looper;

import com.android.base.controller.BaseController;
import com.ch.xiaolonglong.ad.render.listener.VideoCompleteListener;
import com.ch.xiaolonglong.controller.MainActivity;
import com.ch.xiaolonglong.controller.video.VideoAdPlayerFactory;
import com.google.gson.Gson;
import com.meltezo.adsdkgroup.cache.AdCache;
import com.meltezo.adsdkgroup.model.AdEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import launcher.Launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Uses the real host activity so the loader can push its player page onto the navigator and pop it
 * off again.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoAdLoaderTest {
    @Test
    public void playerPagePlaysTheVideoToItsEndThenCloses() throws Exception {
        Launcher.prepareHost();
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
        Launcher.run(3000);
        BaseController page = host.get().navigator().top();
        // The entity is cached under the same id that is passed to create below. The JSON relies
        // on Gson's lenient parsing of unquoted keys and single-quoted values.
        AdCache.getInstance().cacheAd("779", new Gson().fromJson("{posId:779,adIdList:[1],"
                + "adInfo:{1:{type:1017,ext:{appId:'5001001',posId:'946001'}}},defaultAd:{1:[]}}", AdEntity.class));
        boolean[] completed = new boolean[1];
        VideoAdLoader.create(page, "test", 0, new VideoCompleteListener() {
            @Override
            public void onComplete() {
                completed[0] = true;
            }
        }, 779).load();
        Launcher.run(1500);
        assertTrue(host.get().navigator().top() instanceof VideoAdPlayerFactory.VideoAdPlayerController);
        // Sixteen seconds of main-looper time lets the video run to its end. The listener fires,
        // and the player page closes so the original page is back on top.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertTrue(completed[0]);
        assertSame(page, host.get().navigator().top());

        // A Kuaishou reward video (1018) loads, but the app has no renderer for it: a failed load.
        AdCache.getInstance().cacheAd("781", new Gson().fromJson("{posId:781,adIdList:[1],"
                + "adInfo:{1:{type:1018,ext:{appId:'6001001',posId:'8003001'}}}}", AdEntity.class));
        String[] error = new String[1];
        // The completion listener may be null when only the error callback matters.
        VideoAdLoader.create(page, "test", 0, null, 781).setErrorCallback(s -> error[0] = s).load();
        Launcher.run(1500);
        assertEquals("no renderer for ad type 1018", error[0]);
        assertSame(page, host.get().navigator().top());
        host.pause().stop().destroy();
    }
}
