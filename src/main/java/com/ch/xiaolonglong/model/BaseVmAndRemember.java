/*
 * Saves a view model through Pref under its runtime class name, giving one key per subclass.
 */
package com.ch.xiaolonglong.model;

import com.android.base.helper.Pref;

public class BaseVmAndRemember extends BaseVm implements Pref.Rememberable {

    public Pref.Rememberable remember() {
        return Pref.save(this);
    }

    @Override
    public String getKey() {
        return this.getClass().getName();
    }
}
