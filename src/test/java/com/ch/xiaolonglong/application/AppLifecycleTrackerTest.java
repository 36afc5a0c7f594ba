package com.ch.xiaolonglong.application;

import com.bytedance.sdk.openadsdk.activity.TTDelegateActivity;
import com.ch.xiaolonglong.controller.MainActivity;
import com.google.gson.JsonObject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.stream.Collectors;

import launcher.Launcher;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppLifecycleTrackerTest {

    @Test
    public void reportsForegroundSpanExceptAdDelegate() throws Exception {
        Launcher.prepareHost();
        SensorsDataAPI analytics = SensorsDataAPI.sharedInstance(RuntimeEnvironment.getApplication());
        // Flushing and waiting here pushes out earlier events, so the count taken next marks where
        // this test's events begin.
        analytics.flush();
        Launcher.run(1000);
        int before = StubServer.analyticsEvents().size();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Launcher.run(2000);
        main.pause().stop().destroy();
        // The ad delegate activity runs a full lifecycle too, yet it must not add a second
        // AppForeground event.
        Robolectric.buildActivity(TTDelegateActivity.class).setup().pause().stop().destroy();
        analytics.flush();
        Launcher.run(1500);
        List<JsonObject> events = StubServer.analyticsEvents();
        List<JsonObject> spans = events.subList(before, events.size()).stream()
                .filter(e -> e.get("event").getAsString().equals("AppForeground"))
                .map(e -> e.getAsJsonObject("properties"))
                .collect(Collectors.toList());
        assertEquals(1, spans.size());
        JsonObject span = spans.get(0);
        long duration = span.get("duration").getAsLong();
        assertEquals(span.get("end_time").getAsLong() - span.get("start_time").getAsLong(), duration);
        // MainActivity stayed in front through the 2000 ms run, so the span cannot be any shorter.
        assertTrue(duration >= 2000);
    }
}
