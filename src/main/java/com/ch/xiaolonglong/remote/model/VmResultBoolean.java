package com.ch.xiaolonglong.remote.model;

import com.ch.xiaolonglong.model.BaseVm;

/** Unwrapped answer (no BaseResponse envelope). */
public class VmResultBoolean extends BaseVm {
    /**
     * Reads as false when the answer does not have it.
     */
    public boolean result;
}
