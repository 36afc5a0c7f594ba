package com.android.base.net;

/**
 * Base URLs of the app's API per environment (see {@link ApiEnvironment}).
 */
public class HostConfig {

    /** The API base URL of the current environment, ending with '/'. */
    public static String getBaseUrl() {
        // Names match exactly; an unknown name gets the production url. Each url ends with '/', as
        // Retrofit requires of a base url.
        switch (ApiEnvironment.current()) {
            case "staging":
                return "http://staging.example:8011/";
            case "_test":
                return "http://test.example:8011/";
            case "dev":
                return "http://dev.example:8011/";
            default:
                return "https://api.dragon.example/";
        }
    }

    /** Where the analytics SDK sends its events. */
    public static String getSensorsServerUrl() {
        // Only the production environment uses the production analytics host; every other name
        // uses the test host.
        return ApiEnvironment.isProduction() ? "https://sensors.dragon.example/sa" : "http://test.example:8011/sa";
    }
}
