/*
 * Data for one splash ad: its image and click URLs, its id, a skip-button flag and a countdown
 * length.
 */
package com.ch.xiaolonglong.remote.model.ad;

import com.ch.xiaolonglong.model.BaseVm;

public class VmAdSplash extends BaseVm {

    public String imgUrl;
    public String clkUrl;
    public String adId;
    /**
     *展示跳过按钮
     */
    public boolean showJump;
    public long countdownTime;
}
