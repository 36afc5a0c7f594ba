package com.android.base.helper;

import com.google.gson.Gson;

/**
 * The one Gson instance the app shares (Gson is thread safe).
 */
public final class GsonHolder {
    /**
     * Default settings, so null fields are left out of the JSON.
     */
    private static final Gson GSON = new Gson();

    private GsonHolder() {
    }

    public static Gson get() {
        return GSON;
    }
}
