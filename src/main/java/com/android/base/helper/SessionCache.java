package com.android.base.helper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory values that live as long as the process or until the session ends (logout clears it).
 */
public final class SessionCache {
    private static final SessionCache INSTANCE = new SessionCache();

    private final Map<String, Object> values = new ConcurrentHashMap<>();

    private SessionCache() {
    }

    public static SessionCache getInstance() {
        return INSTANCE;
    }

    public void put(String key, Object value) {
        // ConcurrentHashMap takes no null key or value; put with either throws
        // NullPointerException.
        values.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        // Unchecked cast: the wrong type fails at the caller's assignment, not here. Null when
        // absent.
        return (T) values.get(key);
    }

    public void clear() {
        values.clear();
    }
}
