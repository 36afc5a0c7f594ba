package com.android.base.glide;

import com.android.base.config.BaseApplication;
import com.android.base.helper.BackgroundTask;
import com.android.base.helper.TaskRunner;
import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Clears the image caches (Glide's memory and disk caches) and cached files in a folder.
 */
public class ImageCache {

    private static final ImageCache INSTANCE = new ImageCache();

    public static ImageCache get() {
        return INSTANCE;
    }

    /**
     * Clears Glide's memory cache at once (call on the main thread) and its disk cache on a
     * worker thread.
     */
    public void clear() {
        // Glide requires clearMemory() on the main thread and clearDiskCache() off it, hence the
        // split.
        final Glide glide = Glide.get(BaseApplication.getInstance());
        glide.clearMemory();
        TaskRunner.submit(new BackgroundTask() {
            @Override
            protected void doWork() {
                glide.clearDiskCache();
            }
        });
    }

    /**
     * Deletes everything inside the folder at path; the folder itself too when deleteSelf.
     */
    public void clearDirectory(String path, boolean deleteSelf) {
        delete(new File(path), deleteSelf);
    }

    private static void delete(File file, boolean deleteSelf) {
        // listFiles() returns null for a plain file or a missing path, which ends the recursion
        // there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Everything inside is deleted, subfolders included, whatever deleteSelf says.
                delete(child, true);
            }
        }
        if (deleteSelf) {
            // A failed delete is ignored.
            file.delete();
        }
    }
}
