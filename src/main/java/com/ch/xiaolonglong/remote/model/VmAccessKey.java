package com.ch.xiaolonglong.remote.model;

import com.ch.xiaolonglong.model.BaseVm;

/** Answer of register and WeChat login: the key has the form "x_<userId>". */
public class VmAccessKey extends BaseVm {
    /**
     * Has the form "x_<userId>", so the key also carries the user id.
     */
    public String accessKey;
}
