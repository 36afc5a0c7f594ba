// Stand-in for the Baidu location SDK's BDLocation: a fix with its location type.
package com.baidu.location;

public class BDLocation {
    /** A fix from the network locator. */
    public static final int TypeNetWorkLocation = 161;
    /** No fix could be made; latitude and longitude are Double.MIN_VALUE. */
    public static final int TypeCriteriaException = 62;

    private final double latitude;
    private final double longitude;
    private final int locType;

    public BDLocation(double latitude, double longitude, int locType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locType = locType;
    }

    /** Latitude. */
    public double getLatitude() {
        return latitude;
    }

    /** Longitude. */
    public double getLongitude() {
        return longitude;
    }

    /** Location type, which is the error code of a failed fix. */
    public int getLocType() {
        return locType;
    }
}
