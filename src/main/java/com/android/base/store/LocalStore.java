package com.android.base.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.base.config.BaseApplication;

/**
 * Small persisted key-value store in its own preference file; cleared when the app state is reset.
 */
public final class LocalStore {
    private static final String NAME = "local_store";

    private LocalStore() {
    }

    private static SharedPreferences sp() {
        return BaseApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        // apply() writes asynchronously; a get right after still sees the new value.
        sp().edit().putString(key, value).apply();
    }

    public static String get(String key) {
        // Null when the key is absent.
        return sp().getString(key, null);
    }

    public static void clear() {
        sp().edit().clear().apply();
    }
}
