/*
 * Base for view models whose toString renders the whole object as JSON through the shared Gson
 * instance.
 */
package com.ch.xiaolonglong.model;

import com.android.base.helper.GsonHolder;
import com.android.base.proguard.Keep;

public abstract class BaseVm implements Keep {
    public static final int PAGE_END = -1;
    public static final int PAGE_FIRST = 0;

    @Override
    public String toString() {
        return GsonHolder.get().toJson(this);
    }

}
