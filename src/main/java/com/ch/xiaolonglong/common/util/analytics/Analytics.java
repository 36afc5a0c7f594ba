package com.ch.xiaolonglong.common.util.analytics;

import com.android.base.config.BaseApplication;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's events (page views, clicks, shows, closes, foreground time), sent to the analytics
 * SDK that App sets up.
 */
public class Analytics {

    public static void pageView(String page) {
        send("AppPageView", "page", page);
    }

    public static void trackClick(String page, String element) {
        trackClick(page, element, null);
    }

    public static void trackClick(String page, String element, String source) {
        send("AppClick", "page", page, "element", element, "source", source);
    }

    public static void trackShow(String page) {
        trackShow(page, null);
    }

    public static void trackShow(String page, String source) {
        send("AppShow", "page", page, "source", source);
    }

    public static void trackClose(String page, String element) {
        send("AppClose", "page", page, "element", element);
    }

    public static void recordForegroundTime(long startTime, long endTime, long duration) {
        try {
            JSONObject props = new JSONObject();
            props.put("start_time", startTime);
            props.put("end_time", endTime);
            props.put("duration", duration);
            track("AppForeground", props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the event with the given key, value pairs as properties; null values are left out.
     */
    private static void send(String event, String... pairs) {
        try {
            JSONObject props = new JSONObject();
            for (int i = 0; i < pairs.length; i += 2) {
                props.putOpt(pairs[i], pairs[i + 1]);
            }
            track(event, props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void track(String event, JSONObject props) {
        SensorsDataAPI api = SensorsDataAPI.sharedInstance(BaseApplication.getInstance());
        if (api != null) {
            api.track(event, props);
        }
    }
}
