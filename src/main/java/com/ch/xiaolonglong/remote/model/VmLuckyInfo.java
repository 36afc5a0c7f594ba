package com.ch.xiaolonglong.remote.model;

import com.ch.xiaolonglong.model.BaseVm;

/** One opened scratch card: what it grants. */
public class VmLuckyInfo extends BaseVm {
    public int id;
    public int type;
    /**
     * The amount RewardDialog shows. type means gold or diamond, as in VmLucky.
     */
    public int num;
}
