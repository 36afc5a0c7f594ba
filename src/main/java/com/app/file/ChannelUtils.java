package com.app.file;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Reads the install channel written into the APK Signing Block.
 */
public final class ChannelUtils {
    /** ID of the signing-block entry whose value is JSON like {"channel":"..."}. */
    static final int CHANNEL_ENTRY_ID = 0x71777777;

    private ChannelUtils() {
    }

    /** The channel of the installed APK, or null when it has none or can't be read. */
    public static String getChannel(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        if (info == null || info.sourceDir == null) {
            return null;
        }
        return getChannel(new File(info.sourceDir));
    }

    static String getChannel(File apk) {
        String json = EntryFileReader.readEntryText(apk, CHANNEL_ENTRY_ID);
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            return object.has("channel") ? object.getString("channel") : null;
        } catch (JSONException e) {
            return null;
        }
    }
}
