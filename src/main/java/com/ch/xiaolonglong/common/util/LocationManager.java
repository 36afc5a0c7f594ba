/*
 * Runs the location SDK client as a process-wide singleton, keeps the last good fix in static
 * fields and passes it to registered listeners. startLocation builds a new client each time. On
 * the first usable fix, the inner listener stores the coordinates, stops the client and notifies
 * each listener in the order they were added. Failed fixes are only logged, and the client keeps
 * polling. Listeners stay registered until clearListeners is called.
 */
package com.ch.xiaolonglong.common.util;

import com.android.base.helper.LogHelper;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ch.xiaolonglong.application.App;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 通过百度定位获取经纬度
 */
public class LocationManager {

    private LocationClient locationClient = null;
    /**
     * One listener instance is reused across restarts, so each new client reports to the same
     * callback.
     */
    private BaiduLocationListener listener = new BaiduLocationListener();

    private LocationManager() {
    }

    public static LocationManager getInstance() {
        return LocationManager.InstanceHolder.instance;
    }

    /**
     * Because these are static, the values persist across starts and read 0.0 until the first
     * successful fix.
     */
    private static double latitude;
    private static double longitude;

    private List<LocationListener> listeners = new ArrayList<>();

    /**
     * Each call stops the previous client before building a new one; any failure is only logged.
     */
    public void startLocation() {
        stopLocation();
        try {
            locationClient = new LocationClient(App.getInstance());
            locationClient.registerLocationListener(listener);
            // The options are applied to the client just created and must be set before start is
            // called.
            configureOptions();
            locationClient.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void configureOptions() {
        LocationClientOption option = new LocationClientOption();
        // Battery-saving mode with the coordinate type string as given; a fix is requested every
        // 5000 ms until the client is stopped.
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        option.setCoorType("bd09ll");
        option.setScanSpan(5000);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(true);
        // The Wi-Fi cache time-out is 5 × 60 × 1000 = 300000 ms, which is five minutes.
        option.setWifiCacheTimeOut(5 * 60 * 1000);
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);
    }

    public void stopLocation() {
        // The null check lets stopLocation run repeatedly, including from the listener after a fix
        // and at the start of startLocation.
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }
    }

    public static double getLatitude() {
        return latitude;
    }

    public static double getLongitude() {
        return longitude;
    }

    public interface LocationListener {

        void onLocated(double latitude, double longitude);
    }

    public void addListener(LocationListener listener) {
        // Duplicates are not filtered, so a listener added twice is notified twice for each fix.
        listeners.add(listener);
    }

    public void clearListeners() {
        try {
            if (listeners != null) {
                listeners.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class BaiduLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            int errorCode = location.getLocType();
            // 定位失败时纬度为 Double.MIN_VALUE
            if (latitude == Double.MIN_VALUE) {
                LogHelper.debug("定位失败, 错误码:", errorCode);
            } else {
                LocationManager.latitude = latitude;
                LocationManager.longitude = longitude;
                // Stopping here ends polling after the first good fix, while the listeners remain
                // registered for the next startLocation.
                stopLocation();
                Iterator<LocationListener> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    LocationListener listener = iterator.next();
                    listener.onLocated(LocationManager.latitude, LocationManager.longitude);
                }
                LogHelper.debug("##== lbs baidu ", LocationManager.latitude, LocationManager.longitude, errorCode);
            }
        }
    }

    private static class InstanceHolder {
        /**
         * The holder defers creation until getInstance is first called, and class initialisation
         * makes that creation happen only once.
         */
        static LocationManager instance = new LocationManager();
    }


}
