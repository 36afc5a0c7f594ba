package com.android.base.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.app.file.ChannelUtils;
import com.android.base.config.BaseApplication;
import com.android.base.util.StringUtils;
import com.android.base.helper.DeviceStatus;

import java.lang.reflect.Field;
import java.net.NetworkInterface;

@SuppressWarnings("ALL")
public class DeviceInfo {

    public static String versionName = "1.0.0";
    public static int versionCode = 1;
    public static String channel = "";

    public static String deviceId = "";
    public static String subscriberId = "";
    public static String androidId = "";

    public static boolean isActive = true;
    public static String brand = "";
    public static boolean isTablet;
    public static String serialNumber;

    public static String macAddress;

    public static String operatorName = "";

    public static boolean isGsm;
    public static String mcc;
    public static String mnc;
    public static int lac;
    public static int cellId;

    public static boolean isCdma;
    public static int systemId;
    public static int networkId;
    public static int baseStationId;

    public static void loadVersionInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);

            versionCode = pi.versionCode;
            versionName = pi.versionName;

            String tempChannel = ChannelUtils.getChannel(BaseApplication.getInstance());
            // A null or empty channel falls back to the fixed default name.
            channel = StringUtils.isEmpty(tempChannel) ? "ALIYUN_MAN_CHANNEL" : tempChannel;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void loadSystemInfo(Context context) {
        DeviceStatus status = DeviceStatus.getInstance(context);
        isActive = status.isActive();
        brand = status.getBrand();
        isTablet = status.isTablet();

        macAddress = getMacAddress();
    }

    /**
     * Tries eth1, then wlan0. Returns the fixed fallback when neither exists, and "" on any
     * exception.
     */
    public static String getMacAddress() {
        try {
            StringBuffer stringBuffer = new StringBuffer();

            NetworkInterface networkInterface = NetworkInterface.getByName("eth1");
            if (networkInterface == null) {
                networkInterface = NetworkInterface.getByName("wlan0");
            }
            if (networkInterface == null) {
                return "02:00:00:00:00:02";
            }

            // getHardwareAddress returns null when no address is available, so the loop throws and
            // the method returns "".
            byte[] addr = networkInterface.getHardwareAddress();
            for (byte b : addr) {
                // Each byte becomes two uppercase hex digits plus a colon: {0x0A, 0xFF} gives
                // "0A:FF:", then the trailing colon is removed.
                stringBuffer.append(String.format("%02X:", b));
            }
            if (stringBuffer.length() > 0) {
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            }
            return stringBuffer.toString();
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressWarnings("deprecation")
    public static void loadTelephonyInfo(Context context) {
        try {

            androidId = Settings.Secure.getString(BaseApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);

            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {

                // Above API 28, ANDROID_ID is stored as deviceId instead of calling getDeviceId.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    deviceId = Settings.Secure.getString(BaseApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
                } else {
                    deviceId = tm.getDeviceId();
                }

                // A SecurityException or any other exception from here on ends the whole load in
                // the catch. Fields not yet reached keep their earlier values.
                subscriberId = tm.getSubscriberId();
                operatorName = tm.getNetworkOperatorName();
                CellLocation location = tm.getCellLocation();
                if (location instanceof GsmCellLocation) {
                    isGsm = true;
                    lac = ((GsmCellLocation) location).getLac();
                    cellId = ((GsmCellLocation) location).getCid();
                    if (StringUtils.isNotEmpty(subscriberId)) {
                        // MCC is the first three digits of the IMSI and MNC the next two, so
                        // "310260…" gives "310" and "26". An IMSI shorter than five characters
                        // throws and lands in the catch.
                        mcc = subscriberId.substring(0, 3);
                        mnc = subscriberId.substring(3, 5);
                    }
                } else if (location instanceof CdmaCellLocation) {
                    isCdma = true;
                    CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) location;
                    // cell id and area code are only reachable through hidden fields
                    Field cid = cdmaCellLocation.getClass().getDeclaredField("mCid");
                    cid.setAccessible(true);
                    cellId = cid.getInt(location);
                    Field lacField = cdmaCellLocation.getClass().getDeclaredField("mLac");
                    lacField.setAccessible(true);
                    lac = lacField.getInt(location);
                    systemId = cdmaCellLocation.getSystemId();
                    networkId = cdmaCellLocation.getNetworkId();
                    baseStationId = cdmaCellLocation.getBaseStationId();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Only deviceId is normalised to "" on this path. subscriberId and the other fields
            // may stay null.
            if (deviceId == null) {
                deviceId = "";
            }
        }
    }

    public static boolean isSpecialChannel() {
        // Exact match against one fixed channel name.
        if(StringUtils.isEqual("F2qdxoppo", channel)) {
            return true;
        }
        return false;
    }
}
