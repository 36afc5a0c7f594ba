/*
 * Response wrapper holding a list of ADInfo entries together with an integer ret.
 */
package com.ch.xiaolonglong.remote.model.ad;

import com.ch.xiaolonglong.model.BaseVm;

import java.util.List;

public class VmAd3rd extends BaseVm {

    public List<ADInfo> adInfo;
    public int ret;
}
