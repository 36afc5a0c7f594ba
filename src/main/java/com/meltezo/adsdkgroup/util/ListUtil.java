package com.meltezo.adsdkgroup.util;

import java.util.Collection;

/**
 * Null-safe collection checks.
 */
public class ListUtil {

    public static boolean isNotEmpty(Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    public static int size(Collection<?> list) {
        // null counts as 0, matching isNotEmpty treating null as empty.
        return list == null ? 0 : list.size();
    }
}
