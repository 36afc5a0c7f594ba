package com.ch.xiaolonglong.remote.model;

import com.ch.xiaolonglong.model.BaseVm;

/** Unwrapped answer (no BaseResponse envelope); result is the amount granted (0 when none). */
public class VmResultInt extends BaseVm {
    /**
     * LuckyController shows a toast only when this is above 0.
     */
    public int result;
}
