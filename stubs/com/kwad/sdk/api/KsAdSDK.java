// Stand-in for the Kuaishou (KS) ad SDK's KsAdSDK: init keeps the app id the loads use.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    static String appId;
    static Context context;
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static boolean init(Context context, SdkConfig config) {
        KsAdSDK.context = context.getApplicationContext();
        KsAdSDK.appId = config.appId;
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
