package com.ch.xiaolonglong.wxapi;

import android.app.Activity;

import com.tencent.b.a.f.b_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry activity that passes each incoming request or response to every registered listener, then
 * closes itself.
 */
public class WXEntryActivity extends Activity implements b_2 {

    private static List<b_2> listeners = new ArrayList<>();

    /**
     * Duplicates are skipped, so each listener is held once; the result is always true.
     */
    public static boolean addListener(b_2 callback) {
        if (!listeners.contains(callback)) {
            listeners.add(callback);
        }
        return true;
    }

    public static boolean removeListener(b_2 callback) {
        return listeners.remove(callback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume and hands the launching intent to the shared api, with this
        // activity as the handler.
        WxLoginHelper.getInstance().getApi().a(getIntent(), this);
    }

    @Override
    public void a(com.tencent.b.a.b.a_2 req) {
        for (b_2 listener : listeners) {
            if (listener == null) {
                removeListener(null);
            } else {
                listener.a(req);
            }
        }
        // The activity finishes only after all listeners have been called.
        finish();
    }

    @Override
    public void a(com.tencent.b.a.b.b_2 resp) {
        for (b_2 listener : listeners) {
            if (listener == null) {
                removeListener(null);
            } else {
                listener.a(resp);
            }
        }
        finish();
    }

}
