package com.ch.xiaolonglong.remote.model;

import com.ch.xiaolonglong.remote.api.AppApi;
import com.google.gson.JsonObject;

/**
 * Sends failures to the server's log store through {@link AppApi#reportLog}; the first argument is
 * the event, the second what went wrong.
 */
public class ErrorLogger {

    public static void report(String event, String message) {
        // Topic "app" is for failures outside tasks.
        send("app", event, message);
    }

    public static void reportTask(String event, String message) {
        send("task", event, message);
    }

    /**
     * Same as reportTask: topic "task".
     */
    public static void record(String event, String message) {
        reportTask(event, message);
    }

    private static void send(String topic, String event, String message) {
        JsonObject data = new JsonObject();
        // A null message is stored as JSON null.
        data.addProperty("message", message);
        AppApi.getInstance().reportLog(topic, event, data);
    }
}
