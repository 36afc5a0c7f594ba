// Stand-in for the Sensors Data analytics SDK's SensorsDataAPI: one shared instance, set up with
// SAConfigOptions, that queues tracked events and on flush() posts them as a JSON array to the
// configured server URL on a background thread (failures are logged, the batch is dropped).
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class SensorsDataAPI {
    private static SensorsDataAPI instance;

    private SAConfigOptions options;
    private JSONArray pending = new JSONArray();

    private SensorsDataAPI(SAConfigOptions options) {
        this.options = options;
    }

    public static synchronized SensorsDataAPI sharedInstance(Context context, SAConfigOptions options) {
        if (instance == null) {
            instance = new SensorsDataAPI(options);
        }
        return instance;
    }

    /**
     * @return the instance set up before, or null.
     */
    public static synchronized SensorsDataAPI sharedInstance(Context context) {
        // Null before setup, unlike the Sensors Data SDK, which gives an empty instance.
        return instance;
    }

    public synchronized void track(String eventName, JSONObject properties) {
        try {
            JSONObject event = new JSONObject();
            event.put("event", eventName);
            event.put("time", System.currentTimeMillis());
            event.put("properties", properties != null ? properties : new JSONObject());
            pending.put(event);
            if (options.logEnabled) {
                Log.d("SA.SensorsDataAPI", event.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public synchronized void setServerUrl(String serverUrl) {
        options = new SAConfigOptions(serverUrl).enableLog(options.logEnabled);
    }

    /**
     * Events leave only here; the Sensors Data SDK also flushes on its own.
     */
    public void flush() {
        final JSONArray batch;
        synchronized (this) {
            batch = pending;
            pending = new JSONArray();
        }
        if (batch.length() == 0 || options.serverUrl == null || options.serverUrl.isEmpty()) {
            return;
        }
        new Thread(() -> post(batch)).start();
    }

    private void post(JSONArray batch) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(options.serverUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(batch.toString().getBytes(StandardCharsets.UTF_8));
            }
            connection.getResponseCode();
            connection.disconnect();
        } catch (Exception e) {
            Log.w("SA.SensorsDataAPI", "flush failed: " + e);
        }
    }
}
