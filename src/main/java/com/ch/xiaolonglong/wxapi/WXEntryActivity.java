/*
 * Receives WeChat SDK callbacks and passes them on to a process-wide list of handlers. onResume
 * hands the launching intent to the shared IWXAPI from WxLoginHelper, which calls back onReq or
 * onResp. Every registered handler then gets the same request or response, and the activity
 * finishes. Handlers must be added before the callback arrives; the static list holds them until
 * they are removed.
 */
package com.ch.xiaolonglong.wxapi;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.ArrayList;
import java.util.List;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static List<IWXAPIEventHandler> listeners = new ArrayList<>();

    /**
     * Duplicates are checked with contains, so adding the same handler twice keeps one entry. The
     * result is true whether or not anything was added.
     */
    public static boolean addListener(IWXAPIEventHandler callback) {
        if (!listeners.contains(callback)) {
            listeners.add(callback);
        }
        return true;
    }

    public static boolean removeListener(IWXAPIEventHandler callback) {
        return listeners.remove(callback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        WxLoginHelper.getInstance().getApi().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        // The loop runs over a copy, so a handler can call removeListener inside its own callback
        // without disturbing the iteration. Null entries are dropped as they are met.
        for (IWXAPIEventHandler listener : new ArrayList<>(listeners)) {
            if (listener == null) {
                removeListener(null);
            } else {
                listener.onReq(req);
            }
        }
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        for (IWXAPIEventHandler listener : new ArrayList<>(listeners)) {
            if (listener == null) {
                removeListener(null);
            } else {
                listener.onResp(resp);
            }
        }
        finish();
    }

}
