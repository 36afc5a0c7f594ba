package com.ch.xiaolonglong.support_tech.device;

import android.content.Context;

import com.ch.xiaolonglong.support_tech.oaid.OaidHelper;

/**
 * Sets up the device ids at start: asks the OAID SDK for the id, which OaidHelper stores under
 * "oaid".
 */
public class DeviceHelper {

    public static DeviceHelper getInstance() {
        return InstanceHolder.instance;
    }

    public void init(Context context) {
        OaidHelper.getInstance().init(context);
    }

    /**
     * The holder class is loaded only on the first getInstance call, and class loading makes
     * creating the instance thread-safe.
     */
    private static class InstanceHolder {
        static DeviceHelper instance = new DeviceHelper();
    }
}
