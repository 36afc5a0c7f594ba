// Stand-in for the Baidu location SDK's LocationClientOption. The stand-in client has no
// positioning, so the values are not kept.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Battery_Saving
    }

    public void setLocationMode(LocationMode mode) {
    }

    /** Coordinate type, e.g. "bd09ll". */
    public void setCoorType(String coorType) {
    }

    /** Wi-Fi cache time-out in ms. */
    public void setWifiCacheTimeOut(int wifiCacheTimeOut) {
    }

    /** Scan span in ms. */
    public void setScanSpan(int scanSpan) {
    }

    /** Use GPS. */
    public void setOpenGps(boolean openGps) {
    }

    /** Notify when the GPS fix changes. */
    public void setLocationNotify(boolean locationNotify) {
    }

    /** Ignore cache exceptions. */
    public void SetIgnoreCacheException(boolean ignoreCacheException) {
    }

    /** Keep the locator running when the client stops. */
    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
    }

    /** Accept simulated GPS fixes. */
    public void setEnableSimulateGps(boolean enableSimulateGps) {
    }
}
