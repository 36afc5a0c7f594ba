package com.ch.xiaolonglong.views.overlay.ad;

import android.animation.ValueAnimator;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.base.controller.BaseController;
import com.ch.xiaolonglong.R;
import com.ch.xiaolonglong.controller.MainActivity;
import com.ch.xiaolonglong.support_tech.browser.js.JsBridgeData;
import com.meltezo.adsdkgroup.cache.AdCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import launcher.Launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdOverlayTest {
    /**
     * Answers the handled bridge messages send back to the page.
     */
    private final List<String> answers = new ArrayList<>();
    private ActivityController<MainActivity> host;
    private BaseController page;

    @Before
    public void setUp() throws Exception {
        Launcher.prepareHost();
        // animations off, as the device setting does: the endless light rays would run the clock on
        ValueAnimator.setDurationScale(0f);
        host = Robolectric.buildActivity(MainActivity.class).setup();
        Launcher.run(3000);
        page = host.get().navigator().top();
        // Both positions start with no cached ads.
        for (String position : new String[]{"1000024", "1000028"}) AdCache.getInstance().cacheAd(position, null);
    }

    @After
    public void tearDown() {
        // The scale is global, so it is restored for later tests.
        ValueAnimator.setDurationScale(1f);
        host.pause().stop().destroy();
    }

    /** Shows the overlay as a page asks for it. */
    private View open(String message) throws Exception {
        // Each answer to the page is recorded in answers.
        JsBridgeData.parse(message).handle(page, answers::add, null);
        Launcher.run(1500);
        ViewGroup host = page.getOverlayHost();
        // The overlay just added is the host's last child.
        return host.getChildAt(host.getChildCount() - 1);
    }

    private static String texts(View v) {
        // A "|" ends each text, so adjacent texts cannot merge into a false match.
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder s = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    private static String tick(View overlay, int seconds) {
        // Advances the main looper's clock by the given seconds, then reads the close countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        return ((TextView) overlay.findViewById(R.id.overlay_close)).getText().toString();
    }

    @Test
    public void feedAdsRenderByTypeIntoTheOverlay() throws Exception {
        for (String kind : new String[]{"feed tt native", "feed tt template", "feed gdt native", "feed gdt template"}) {
            // Each open takes the next feed ad of the position, so the four kinds show in turn.
            View ad = open("{func:'blessAd'}").findViewById(R.id.gdt_ad_container);
            assertEquals(View.VISIBLE, ad.getVisibility());
            assertTrue(kind + " in " + texts(ad), texts(ad).contains(kind));
        }
    }

    @Test
    public void blessCountsDownThenItsVideoAnswersThePage() throws Exception {
        View overlay = open("{func:'blessAd',params:{remaining:'2'}}");
        assertTrue(texts(overlay).contains("还剩2次"));
        // Just after opening, the countdown shows 1 to 3. After 4 more seconds it is empty.
        assertTrue(tick(overlay, 0).matches("[1-3]"));
        assertEquals("", tick(overlay, 4));
        overlay.findViewById(R.id.overlay_subtitle).performClick();
        // The overlay leaves at once, but the page is not answered until the video has played.
        assertTrue(overlay.getParent() == null && answers.isEmpty());
        Launcher.run(1500);
        tick(overlay, 16);
        // Answered exactly once, with code 0 and no data.
        assertEquals("[{\"code\":0,\"data\":null}]", answers.toString());
    }

    @Test
    public void doubledRewardClosesOnlyAfterItsCountdown() throws Exception {
        View overlay = open("{func:'rewardAd',params:{amount:100,type:2,adId:1000024}}");
        assertTrue(texts(overlay).contains("翻倍成功 共获得100"));
        assertTrue(tick(overlay, 0).matches("[1-3]"));
        // A close tap during the countdown is ignored, and the overlay stays.
        overlay.findViewById(R.id.overlay_close).performClick();
        assertNotNull(overlay.getParent());
        assertEquals("", tick(overlay, 4));
        overlay.findViewById(R.id.overlay_close).performClick();
        // After the countdown, the same tap closes it and answers the page once.
        assertNull(overlay.getParent());
        assertEquals("[{\"code\":0,\"data\":null}]", answers.toString());
    }
}
