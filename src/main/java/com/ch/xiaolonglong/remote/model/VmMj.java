package com.ch.xiaolonglong.remote.model;

import com.ch.xiaolonglong.model.BaseVm;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the app-open call: "ui_status" true means this version passed review (UrlBuilder sends it
 * as isPass; TabMenu then shows the game, lucky, task and me tabs, else news, dragon and me2).
 */
public class VmMj extends BaseVm {
    @SerializedName("ui_status")
    public boolean uiStatus;
}
