/*
 * Accumulates one analytics event's properties in a JSONObject and passes them to SensorsDataAPI.
 * Callers create a tracker by event name, chain addParam calls, then call sendAsync, which hands
 * send to ThreadUtils.execute. send first merges the shared device fields from AdSdk's DeviceInfo,
 * so those keys overwrite any caller params with the same name. The event is flushed right away
 * only when the host app is debuggable.
 */
package com.meltezo.adsdkgroup.analytics;

import com.meltezo.adsdkgroup.AdSdk;
import com.meltezo.adsdkgroup.util.ThreadUtils;
import com.meltezo.adsdkgroup.loader.ApiClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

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

    public void send(boolean isDebug) {
        fillCommonParams();

        SensorsDataAPI sensorsDataAPI = SensorsDataAPI.sharedInstance(AdSdk.getInstance().getAppContext());
        // If SensorsDataAPI yields no instance, the event is dropped after its params were filled.
        if (null == sensorsDataAPI) {
            return;
        }
        sensorsDataAPI.track(eventName, props);
        // flush pushes queued events out immediately instead of waiting for the library's own
        // batching.
        if (isDebug) {
            sensorsDataAPI.flush();
        }

    }


    /**
     * A JSONException stops filling at the failing key, but keys already put stay and the event is
     * still sent.
     */
    private EventTracker fillCommonParams() {
        try {
            DeviceInfo deviceInfo = AdSdk.getInstance().getDeviceInfo();
            props.put("userId", deviceInfo.getUserId());
            props.put("os", deviceInfo.getOs());
            props.put("appId", deviceInfo.getAppId());
            props.put("anonymous", deviceInfo.getAnonymous());
            props.put("filterRegion", deviceInfo.getFilterRegion());
            props.put("network_type", deviceInfo.getCarrier());
            props.put("os_version", deviceInfo.getOsVersion());
            props.put("screen_height", deviceInfo.getScreenHeight());
            props.put("screen_width", deviceInfo.getScreenWidth());
            props.put("VestPackge", deviceInfo.getVestPackage());
            props.put("imei", deviceInfo.getImei());

            // This is client clock time in epoch milliseconds, taken when send runs rather than
            // when the tracker was created.
            props.put("timestampClient", System.currentTimeMillis());
            props.put("app_version", deviceInfo.getAppVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return this;
    }

    /**
     * Put failures are printed and ignored so the chain never breaks. A null String value makes
     * JSONObject.put remove the key instead of storing null.
     */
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


    public void sendAsync() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Debug mode is decided for each event from the host app's debuggable flag.
                send(ApiClient.isDebuggable(AdSdk.getInstance().getAppContext()));
            }
        });
    }

}
