// Stand-in for the keep-alive SDK's Magic: it starts the service it is given to keep alive. The
// SDK's own watchdog (restarting it every interval ms) is not reproduced.
package com.foox.magic.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class Magic {

    public static void init(Context context, String serviceClassName, String serviceName, int interval) {
        try {
            context.startService(new Intent().setComponent(new ComponentName(context, serviceClassName)));
        } catch (IllegalStateException e) {
            // background start refused (Android 8+): the service stays down until the app starts it
            Log.w("Magic", "cannot start " + serviceName, e);
        }
    }
}
