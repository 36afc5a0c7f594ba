package com.ch.xiaolonglong.remote.model;

import com.android.base.helper.Pref;
import com.ch.xiaolonglong.model.BaseVmAndRemember;

/** The app's common config from the server, kept in Pref; get() gives the defaults before the first fetch. */
public class VmConf extends BaseVmAndRemember {
    /** Hot-start splash timeout, ms. */
    public long splashAdTimeOut = 3000;
    /** The new-user login reward, null when there is none. */
    public LoginTask loginTask;

    public static class LoginTask {
        public String taskId;
        public int gold;
    }

    /**
     * Stores this object in Pref, where get() reads it back.
     */
    public void save() {
        remember();
    }

    public static VmConf get() {
        VmConf conf = Pref.restore(VmConf.class);
        // No saved config yet: a fresh object with the field defaults, a 3000 ms timeout and no
        // login task.
        return conf != null ? conf : new VmConf();
    }
}
