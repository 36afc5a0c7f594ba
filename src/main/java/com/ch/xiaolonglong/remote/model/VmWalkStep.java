package com.ch.xiaolonglong.remote.model;

import com.ch.xiaolonglong.model.BaseVm;

/** Today's steps as the server holds them after a sync. */
public class VmWalkStep extends BaseVm {
    /**
     * Reads as 0 when the answer has no stepCount.
     */
    public int stepCount;
}
