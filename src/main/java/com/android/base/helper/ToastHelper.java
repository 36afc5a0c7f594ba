package com.android.base.helper;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.android.base.config.BaseApplication;

public final class ToastHelper {
    private ToastHelper() {
    }

    /** Short toast from any thread; shown on the main thread. */
    public static void show(CharSequence message) {
        // A Toast must be created and shown from the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BaseApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
        } else {
            // Reposted to the main looper; show() then takes the first branch.
            new Handler(Looper.getMainLooper()).post(() -> show(message));
        }
    }
}
