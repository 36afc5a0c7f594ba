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
        send("AppPageView", "page", page, null, null, null, null);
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
        send("AppShow", "page", page, "source", source, null, null);
    }

    public static void trackClose(String page, String element) {
        send("AppClose", "page", page, "element", element, null, null);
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
     * Null values are left out.
     */
    private static void send(String event, String k1, String v1, String k2, String v2, String k3, String v3) {
        try {
            JSONObject props = new JSONObject();
            props.putOpt(k1, v1);
            if (k2 != null) {
                props.putOpt(k2, v2);
            }
            if (k3 != null) {
                props.putOpt(k3, v3);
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
