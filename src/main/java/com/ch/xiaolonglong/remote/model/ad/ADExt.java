/*
 * Plain data holder for the extra attributes of one ad entry, reached through ADInfo.ext. It
 * covers layout style, deep-link and download targets, share, read and reward settings, and lists
 * of tracking URLs to report on click, impression, download start and finish, install start and
 * end, and app activation. It has no behaviour of its own beyond what BaseVm gives it.
 */
package com.ch.xiaolonglong.remote.model.ad;

import com.ch.xiaolonglong.model.BaseVm;

import java.util.List;

@SuppressWarnings("unused")
public class ADExt extends BaseVm {
    public int jumpTimes;

    public boolean openType;
    public int readTime;
    public boolean detailPageShare;

    public String bakPosId;

    public String detail;
    public int onlyDeeplink;
    public String deeplinkPkgName;
    public String deeplinkUrl;
    public String deeplinkOpenType;
    public int showAdSource;
    public boolean twiceJump;
    public int twiceJumpTime;

    public boolean timeReward;

    public String adTag;
    /**
     * Marked transient, so Java serialization skips it; it is runtime-only click state rather than
     * part of the stored ad description.
     */
    public transient String clickId;
    public String viewId;
    /**
     * Also transient, so it is not kept through Java serialization and starts as false on a
     * freshly built object.
     */
    public transient boolean hasClick;
    /**
     * 一些第三方返回的布局样式
     */
    public int styleType;
    public int style;
    public int iconRight;
    /**
     * 广告来源标示
     */
    public String adSource;
    public int defaultAdTwiceJump;
    public int shareType;
    public int shareTimes;
    public int shareReadGold;
    public String content;
    public String appId;
    public String appPkgName;
    public String clkUrl;
    /**
     * 点击上报链接
     */
    public List<String> clkTrackUrl;
    /**
     * 曝光上报链接
     */
    public List<String> impTrackUrl;
    public String url;
    public String posId;
    public int playNum;
    public int extendType;
    public String downloadUrl;
    public String buttonDesc;
    public String title;
    public int preType;
    public String logoUrl;
    public String shareImgUrl;
    public List<String> imgUrl;
    public boolean showCtaButton;
    public int activationTime;
    public int templateImgSize;
    public int newOpenType;
    public String adIcon;
    public String videoSize;
    public int gdtDownload;
    public int rewardGold;
    public int rewardType;
    public int goldCondition;
    /**
     * Each of these monitor lists holds URLs for one stage of an app download and install; they
     * may be null when the ad data leaves them out.
     */
    public List<String> startDownloadMonitorUrls;
    public List<String> finishDownloadMonitorUrls;
    public List<String> startInstallMonitorUrls;
    public List<String> endInstallMonitorUrls;
    public List<String> appActiveMonitorUrls;
}
