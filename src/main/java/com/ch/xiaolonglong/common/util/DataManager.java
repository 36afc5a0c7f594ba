package com.ch.xiaolonglong.common.util;

import com.android.base.config.BaseApplication;
import com.android.base.glide.ImageCache;
import com.android.base.helper.Pref;
import com.ch.xiaolonglong.remote.model.VmConf;

import java.io.File;

/**
 * The app's cached config (the remembered common config) and cached data (files in the cache
 * folder; Glide's own folder is left to ImageCache).
 */
public class DataManager {

    private static final String IMAGE_CACHE_DIR = "image_manager_disk_cache";
    private static final DataManager INSTANCE = new DataManager();

    public static DataManager get() {
        return INSTANCE;
    }

    public void clearConfig() {
        Pref.edit().remove(VmConf.class.getName()).apply();
    }

    public void clearData() {
        File[] files = BaseApplication.getInstance().getCacheDir().listFiles();
        if (files == null) return;
        for (File file : files) {
            if (!file.getName().equals(IMAGE_CACHE_DIR)) {
                ImageCache.get().clearDirectory(file.getPath(), true);
            }
        }
    }
}
