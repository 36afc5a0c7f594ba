package com.android.base.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkHelper {
    private final Context context;

    private NetworkHelper(Context context) {
        this.context = context;
    }

    public static NetworkHelper of(Context context) {
        return new NetworkHelper(context);
    }

    /** True when there is no connected network. */
    public boolean isOffline() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No manager or no active network counts as offline; being connected doesn't prove the
        // internet is reachable.
        return info == null || !info.isConnected();
    }
}
