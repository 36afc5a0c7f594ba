package com.android.base.util;

/**
 * Null-safe string checks.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        // Whitespace counts as content: a single space is not empty.
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /** True when both are null or both hold the same characters. */
    public static boolean isEqual(String a, String b) {
        // Case-sensitive comparison.
        return a == null ? b == null : a.equals(b);
    }
}
