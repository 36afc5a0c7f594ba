package com.android.base.helper;

import android.content.Context;

import java.io.File;

public final class StorageHelper {
    private final Context context;

    private StorageHelper(Context context) {
        this.context = context;
    }

    public static StorageHelper of(Context context) {
        return new StorageHelper(context);
    }

    /** The app's external files dir (internal files dir when there is no external storage), created if missing. */
    public File getRootDir() {
        // Null when shared storage is not available, hence the internal files dir below.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            // Created on demand; the result of mkdirs is not checked.
            dir.mkdirs();
        }
        return dir;
    }
}
