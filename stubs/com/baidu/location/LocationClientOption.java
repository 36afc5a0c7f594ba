// Stand-in for the Baidu location SDK's LocationClientOption. It keeps the SDK's shortened setter
// names the app calls; the stand-in client has no positioning, so the values are not kept.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Battery_Saving
    }

    public void setLocationMode(LocationMode mode) {
    }

    /** Coordinate type, e.g. "bd09ll". */
    public void a(String coorType) {
    }

    /** Wi-Fi cache time-out in ms. */
    public void a(int wifiCacheTimeOut) {
    }

    /** Scan span in ms. */
    public void b(int scanSpan) {
    }

    /** Use GPS. */
    public void a(boolean openGps) {
    }

    /** Notify when the GPS fix changes. */
    public void b(boolean locationNotify) {
    }

    /** Ignore cache exceptions. */
    public void c(boolean ignoreCacheException) {
    }

    /** Keep the locator running when the client stops. */
    public void d(boolean ignoreKillProcess) {
    }

    /** Accept simulated GPS fixes. */
    public void e(boolean enableSimulateGps) {
    }
}
