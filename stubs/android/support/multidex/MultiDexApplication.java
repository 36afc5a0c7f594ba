// Stand-in for the support library's MultiDexApplication: on the JVM there is no dex limit, so it is
// a plain Application.
package android.support.multidex;

import android.app.Application;

/**
 * Skips MultiDex.install, which the library's class runs in attachBaseContext.
 */
public class MultiDexApplication extends Application {
}
