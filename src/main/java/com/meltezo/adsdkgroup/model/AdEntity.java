package com.meltezo.adsdkgroup.model;

import java.util.List;
import java.util.Map;

/**
 * The ad gateway's answer for one app position: the ad ids to try in turn, each id's network
 * settings, and the fallback ids per id (defaultAd, or defaultAdGold for gold positions).
 */
public class AdEntity extends BaseEntity {
    public int posId;
    /**
     * These are Integers, while adInfo's keys are their string form.
     */
    public List<Integer> adIdList;
    /**
     * Keyed by ad id as a string.
     */
    public Map<String, AdInfo> adInfo;
    public Map<String, List<Integer>> defaultAd;
    public Map<String, List<Integer>> defaultAdGold;

    public static class AdInfo extends BaseEntity {
        /**
         * This is a long, while adIdList holds Integers.
         */
        public long id;
        /**
         * SDK ad type, e.g. 1002 Toutiao native, 1006 GDT splash, 1008 GDT reward video.
         */
        public int type;
        public int apiType;
        public AdExt ext;
        /**
         * The id this info was taken under; set by AdCache, not sent by the gateway.
         */
        public transient int currentId;
    }

    public static class AdExt extends BaseEntity {
        /**
         * The network's app id and slot id.
         */
        public String appId;
        public String posId;
        public String title;
        public String content;
        public String adSource;
        public List<String> imgUrl;
        public int style;
        public String deeplinkUrl;
        public String deeplinkOpenType;
        public int isMiniProgram;
        public int miniOpenStyle;
    }
}
