package com.android.base.helper.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.android.base.config.BaseApplication;
import com.android.base.helper.LogHelper;
import com.ch.xiaolonglong.utils.AppFileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads an APK into the download folder ({@link DownloadConfig#dirName} under the external
 * storage root) and then opens the system installer for it.
 */
public class ApkDownloader {

    private static final String APK_TYPE = "application/vnd.android.package-archive";
    private static final ApkDownloader INSTANCE = new ApkDownloader();

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Urls now downloading; guarded by its own monitor because the callbacks run on OkHttp
     * threads.
     */
    private final Set<String> running = new HashSet<>();

    public static ApkDownloader getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the download unless the same url is already downloading.
     */
    public void download(String url) {
        synchronized (running) {
            // A second call for a running url returns at once; finished() removes the entry on
            // both failure and response.
            if (!running.add(url)) return;
        }
        // The shared external storage root, not the app's files dir; dirName is read at each call.
        File dir = new File(Environment.getExternalStorageDirectory(), DownloadConfig.dirName);
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null || !name.endsWith(".apk")) {
            // A url whose last segment is missing or not .apk is named by the hex of its hash code
            // plus .apk, so equal urls map to the same file.
            name = Integer.toHexString(url.hashCode()) + ".apk";
        }
        File target = new File(dir, name);
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finished(url);
                LogHelper.log("ApkDownloader", "download failed: " + url + " " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    save(response.body().byteStream(), dir, target);
                    // Installs only once the file is complete and renamed; startActivity is posted
                    // to the main thread.
                    mainHandler.post(() -> install(BaseApplication.getInstance(), target));
                } catch (IOException e) {
                    LogHelper.log("ApkDownloader", "download failed: " + url + " " + e);
                } finally {
                    // Closes the body on every path; finished() comes last so a repeat download
                    // begins only after the stream is released.
                    response.close();
                    finished(url);
                }
            }
        });
    }

    private void finished(String url) {
        synchronized (running) {
            running.remove(url);
        }
    }

    private static void save(InputStream in, File dir, File target) throws IOException {
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // Written as name.apk.part and renamed at the end, so the target never holds a
        // half-written file.
        File part = new File(dir, target.getName() + ".part");
        try (OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        if (!part.renameTo(target)) {
            throw new IOException("cannot rename " + part);
        }
    }

    private static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Required because an application context, not an activity, starts the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(context, AppFileProvider.class.getName(), apk);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, APK_TYPE);
        context.startActivity(intent);
    }
}
