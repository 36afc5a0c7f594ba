// Stand-in for the Baidu location SDK's LocationClient. There is no positioning: the fix comes from
// the setting "baidu.location.fix" (a system property "latitude,longitude"); without it, or when it
// does not parse, the listeners get a failed fix (type 62, latitude Double.MIN_VALUE). Each start
// delivers one fix on the main looper.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    public static final String FIX_SETTING = "baidu.location.fix";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    /**
     * Ignored here; in the Baidu SDK a scan span of 1000 ms or more repeats the fix.
     */
    public void setLocOption(LocationClientOption option) {
    }

    /** Starts locating. */
    public void start() {
        handler.post(this::deliver);
    }

    /** Stops locating; a fix not yet delivered is dropped. */
    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }

    private void deliver() {
        BDLocation location = readFix(System.getProperty(FIX_SETTING));
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }

    private static BDLocation readFix(String setting) {
        try {
            String[] parts = setting.split(",");
            return new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()),
                    BDLocation.TypeNetWorkLocation);
        } catch (RuntimeException e) {
            return new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE, BDLocation.TypeCriteriaException);
        }
    }
}
