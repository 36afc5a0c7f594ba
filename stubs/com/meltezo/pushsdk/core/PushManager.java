// Stand-in for the push SDK's PushManager. There is no push service here: binding records the user
// alias and app version in the "pushsdk" preferences, where a push service would register them.
package com.meltezo.pushsdk.core;

import android.content.Context;

public class PushManager {

    public static void bindAll(Context context, String alias, String version) {
        context.getSharedPreferences("pushsdk", Context.MODE_PRIVATE).edit()
                .putString("alias", alias)
                .putString("version", version)
                .apply();
    }
}
