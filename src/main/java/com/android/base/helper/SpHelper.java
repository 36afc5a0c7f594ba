package com.android.base.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.base.config.BaseApplication;

/**
 * A named preference file of its own, apart from Pref's.
 */
public class SpHelper {
    private final SharedPreferences preferences;

    public SpHelper(String name) {
        // Needs the application instance to exist already.
        preferences = BaseApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Nothing is written until the caller's apply() or commit() on this editor.
     */
    public SharedPreferences.Editor edit() {
        return preferences.edit();
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }
}
