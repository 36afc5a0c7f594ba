package com.ch.xiaolonglong.common.util;

import org.greenrobot.eventbus.EventBus;

/**
 * App-wide events as strings on the default EventBus (subscribers take a String).
 */
public class StatEvent {
    public static final String LOGIN = "LOGIN";

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(String event) {
        EventBus.getDefault().post(event);
    }

    public static void onLogin() {
        post(LOGIN);
    }
}
