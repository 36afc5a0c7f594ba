package com.android.base.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.base.config.BaseApplication;
import com.google.gson.JsonParseException;

/**
 * The app's default preference file. Plain values go through edit() and the getters (the varargs
 * hold an optional default); whole objects are kept as JSON under their key.
 */
public final class Pref {

    /** An object saved as a whole under getKey(). */
    public interface Rememberable {
        String getKey();
    }

    /**
     * Set lazily by sp(); release() only drops the reference.
     */
    private static SharedPreferences preferences;

    private Pref() {
    }

    public static void init(Context context) {
        // The file is named after the package plus "_pref" and is private to the app.
        preferences = context.getSharedPreferences(context.getPackageName() + "_pref", Context.MODE_PRIVATE);
    }

    public static void release() {
        preferences = null;
    }

    private static SharedPreferences sp() {
        if (preferences == null) {
            // Any access after release() reopens the file through the application context.
            init(BaseApplication.getInstance());
        }
        return preferences;
    }

    public static SharedPreferences.Editor edit() {
        return sp().edit();
    }

    public static String getString(String key, String... defaults) {
        // Only the first extra value is used; without one the default is an empty string, 0 or
        // false.
        return sp().getString(key, defaults.length > 0 ? defaults[0] : "");
    }

    public static int getInt(String key, int... defaults) {
        return sp().getInt(key, defaults.length > 0 ? defaults[0] : 0);
    }

    public static long getLong(String key, long... defaults) {
        return sp().getLong(key, defaults.length > 0 ? defaults[0] : 0L);
    }

    public static boolean getBoolean(String key, boolean... defaults) {
        return sp().getBoolean(key, defaults.length > 0 && defaults[0]);
    }

    public static <T extends Rememberable> T save(T rememberable) {
        // apply() writes to disk asynchronously; readers see the new value at once.
        edit().putString(rememberable.getKey(), GsonHolder.get().toJson(rememberable)).apply();
        return rememberable;
    }

    /** Reads the object saved under the class name; null when none is saved or it can't be read. */
    public static <T> T restore(Class<T> clazz) {
        // The class name is the key, so this finds objects whose getKey() returned that name.
        String json = sp().getString(clazz.getName(), null);
        if (json == null) {
            return null;
        }
        try {
            return GsonHolder.get().fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static void remove(Rememberable rememberable) {
        // Removes by the same key save() wrote under.
        edit().remove(rememberable.getKey()).apply();
    }
}
