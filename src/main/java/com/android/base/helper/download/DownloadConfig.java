package com.android.base.helper.download;

/**
 * Where downloads go: this folder under the external storage root.
 */
public class DownloadConfig {
    /**
     * Mutable; ApkDownloader reads it when each download starts.
     */
    public static String dirName = "dragon_download";
}
