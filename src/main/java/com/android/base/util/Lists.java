package com.android.base.util;

import java.util.Collection;

/**
 * Null-safe collection checks.
 */
public final class Lists {

    private Lists() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        // Null and empty are treated alike.
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
