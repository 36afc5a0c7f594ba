// Stand-in for the Baidu location SDK's LocationClientOption. It keeps the SDK's shortened setter
// names the app calls and only records the values.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Battery_Saving
    }

    LocationMode mode;
    String coorType = "gcj02";
    int scanSpan;
    int wifiCacheTimeOut;
    boolean openGps;
    boolean locationNotify;
    boolean ignoreCacheException;
    boolean ignoreKillProcess;
    boolean enableSimulateGps;

    public void setLocationMode(LocationMode mode) {
        this.mode = mode;
    }

    /** Coordinate type, e.g. "bd09ll". */
    public void a(String coorType) {
        this.coorType = coorType;
    }

    /** Wi-Fi cache time-out in ms. */
    public void a(int wifiCacheTimeOut) {
        this.wifiCacheTimeOut = wifiCacheTimeOut;
    }

    /** Scan span in ms. */
    public void b(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    /** Use GPS. */
    public void a(boolean openGps) {
        this.openGps = openGps;
    }

    /** Notify when the GPS fix changes. */
    public void b(boolean locationNotify) {
        this.locationNotify = locationNotify;
    }

    /** Ignore cache exceptions. */
    public void c(boolean ignoreCacheException) {
        this.ignoreCacheException = ignoreCacheException;
    }

    /** Keep the locator running when the client stops. */
    public void d(boolean ignoreKillProcess) {
        this.ignoreKillProcess = ignoreKillProcess;
    }

    /** Accept simulated GPS fixes. */
    public void e(boolean enableSimulateGps) {
        this.enableSimulateGps = enableSimulateGps;
    }
}
