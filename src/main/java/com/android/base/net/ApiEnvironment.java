package com.android.base.net;

/**
 * The server environment the app talks to: "production" (default), "staging", "_test" or "dev".
 * The app sets it at start from the stored "apiEnv" setting.
 */
public class ApiEnvironment {
    public static final String PRODUCTION = "production";

    private static String env = PRODUCTION;

    public static void setEnv(String value) {
        // Null or empty means production; any other value is kept as given, so an unknown name is
        // not production here.
        env = (value == null || value.isEmpty()) ? PRODUCTION : value;
    }

    public static String current() {
        return env;
    }

    public static boolean isProduction() {
        return PRODUCTION.equals(env);
    }
}
