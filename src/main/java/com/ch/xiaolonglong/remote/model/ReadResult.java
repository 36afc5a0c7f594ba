package com.ch.xiaolonglong.remote.model;

import com.ch.xiaolonglong.model.BaseVm;

/** Unwrapped answer of the daily reading reward: the amount granted and the gold now held. */
public class ReadResult extends BaseVm {
    public int amount;
    /**
     * The balance after the grant, not the grant itself.
     */
    public int gold;
}
