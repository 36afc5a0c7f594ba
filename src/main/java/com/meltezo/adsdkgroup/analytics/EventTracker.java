package com.meltezo.adsdkgroup.analytics;

import com.meltezo.adsdkgroup.AdSdk;
import com.meltezo.adsdkgroup.util.ThreadUtils;
import com.meltezo.adsdkgroup.loader.ApiClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds one analytics event: common device fields are added at send time, after any addParam
 * values, so common keys overwrite same-named custom ones.
 */
class EventTracker {
    private String eventName;
    private JSONObject props;

    private EventTracker(String eventName) {
        this.eventName = eventName;
        props = new JSONObject();
    }

    public static EventTracker create(String eventName) {
        return new EventTracker(eventName);
    }

    /**
     * Debug builds flush right after tracking so the event is uploaded immediately instead of
     * waiting for the batch.
     */
    public void send(boolean isDebug) {
        fillCommonParams();

        SensorsDataAPI sensorsDataAPI = SensorsDataAPI.sharedInstance(AdSdk.getInstance().getAppContext());
        if (null == sensorsDataAPI) {
            return;
        }
        sensorsDataAPI.track(eventName, props);
        if (isDebug) {
            sensorsDataAPI.flush();
        }

    }


    private EventTracker fillCommonParams() {
        try {
            DeviceInfo callback = AdSdk.getInstance().getReportCallback();
            // The userId property carries the timestamp value given to the builder.
            props.put("userId", callback.getTimestamp());
            props.put("os", callback.getOs());
            props.put("appId", callback.getAppId());
            props.put("anonymous", callback.getAnonymous());
            props.put("filterRegion", callback.getFilterRegion());
            props.put("network_type", callback.getCarrier());
            props.put("os_version", callback.getOsVersion());
            props.put("screen_height", callback.getScreenHeight());
            props.put("screen_width", callback.getScreenWidth());
            props.put("VestPackge", callback.getVestPackage());
            props.put("imei", callback.getImei());

            props.put("timestampClient", System.currentTimeMillis());
            props.put("app_version", callback.getAppVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return this;
    }

    public EventTracker addParam(String key, String value) {
        try {
            props.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public EventTracker addParam(String key, int value) {
        try {
            props.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public EventTracker addParam(String key, long value) {
        try {
            props.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }


    /**
     * Sends on a ThreadUtils thread, so the caller does not wait on property gathering or
     * tracking.
     */
    public void sendAsync() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                send(ApiClient.isDebuggable(AdSdk.getInstance().getAppContext()));
            }
        });
    }

}
