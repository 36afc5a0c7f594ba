package com.android.base.util;

/**
 * A call back with no value (close, confirm, load more ...).
 */
public interface Callback {
    /**
     * CommonPopupDialog calls it after its overlay is dismissed.
     */
    void back();
}
