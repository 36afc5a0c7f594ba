package com.ch.xiaolonglong.remote.model;

import com.ch.xiaolonglong.model.BaseVm;
import com.google.gson.annotations.SerializedName;

/** Answer of the app-open call: whether the plain ("ui_status") screens are to be shown. */
public class VmMj extends BaseVm {
    @SerializedName("ui_status")
    public boolean uiStatus;
}
