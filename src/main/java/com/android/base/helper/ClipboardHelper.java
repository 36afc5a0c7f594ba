package com.android.base.helper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.android.base.config.BaseApplication;

public final class ClipboardHelper {

    private ClipboardHelper() {
    }

    /** Puts the text on the clipboard as plain text. */
    public static void copy(CharSequence text) {
        // The service may be missing; the copy is then silently dropped.
        ClipboardManager manager = (ClipboardManager) BaseApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            // The label is a description of the clip, not its content.
            manager.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
