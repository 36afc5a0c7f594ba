/*
 * Models one ad slot entry: its ids, an integer type, an apiType, two flags, an AD placement block
 * and an AdEntity.AdExt extension. The helper checks read only ext or apiType. AD.getADInfo finds
 * the AdEntity.AdInfo that matches the placement's adId in a given list. The integer constants are
 * codes compared against these fields, and isApiDownload uses API_CPD.
 */
package com.meltezo.adsdkgroup.model;

import android.text.TextUtils;

import com.meltezo.adsdkgroup.util.ListUtil;

import java.util.List;

public class AdInfo3rd extends BaseEntity {

    public String id;
    public int type;
    public String adId;
    public int apiType;
    public boolean bubble;
    public boolean remain;
    public AD ad;
    public AdEntity.AdExt ext;

    /**
     * False when ext is null, otherwise true only when ext.isMiniProgram equals 1.
     */
    public boolean isMiniProgram(){
        return ext != null && ext.isMiniProgram == 1;
    }

    /**
     * Null-safe like isMiniProgram, and true only for miniOpenStyle 4.
     */
    public boolean isMiniProShare() {
        return ext != null && ext.miniOpenStyle == 4;
    }

    /**
     * Depends only on apiType and ignores type, so apiType 2 gives true whatever type holds.
     */
    public boolean isApiDownload() {
        return API_CPD == apiType;
    }

    public static class AD extends BaseEntity {
        public int pos;
        public boolean showDefaultAd = true;

        /**
         * 不带红包
         */
        public String defaultAdIdWithoutRedPak;
        /**
         * 带红包
         */
        public String defaultAdIdWithRedPak;

        public String adId;

        /**
         * Does a linear search, comparing adId with each entry's id converted to a string. The
         * first match wins, and a null or empty list or no match gives null. For example, adId
         * "12" matches an entry whose id is 12.
         */
        public AdEntity.AdInfo getADInfo(List<AdEntity.AdInfo> userADList) {
            if (ListUtil.isNotEmpty(userADList)) {
                for (AdEntity.AdInfo adInfo : userADList) {
                    if (TextUtils.equals(adId, String.valueOf(adInfo.id))) {
                        return adInfo;
                    }
                }
            }
            return null;
        }
    }

    public static final int ZK = 7;
    public static final int ZK_VIDEO = 8;
    public static final int ZK_DOWN = 9;
    public static final int ZK_SHARE = 11;
    @Deprecated
    public static final int NEWS_SHARE = 14;
    public static final int API = 6;
    public static final int OPPO = 22;
    public static final int Torch = 20;
    public static final int TT = 18;
    public static final int BD = 2;
    public static final int DA_DI = 3;
    public static final int GDT = 1;
    @Deprecated
    public static final int DEEP_LINK = 15;
    public static final int WANDOUJIA = 32;
    public static final int MINI_PRO = 25;
    public static final int ZK_ROUTE = 30;
    public static final int TT_REWARD = 26;
    public static final int BD_REWARD = 44;
    public static final int TT_FULL_VIDEO_AS_DEFAULT = 35;
    public static final int GDT_REWARD = 38;
    public static final int API_VIDEO = 33;
    public static final int SPLASH_ZK = 28;
    public static final int KUAI_GUO = 37;
    public static final int SPLASH_FEED = 46;
    public static final int API_REWARD_VIDEO = 27;
    /**
     * API_CPC and API_CPD reuse the values of GDT and BD, and isApiDownload compares API_CPD
     * against apiType.
     */
    public static final int API_CPC = 1;
    public static final int API_CPD = 2;
    public static final int LIEYING = 34;
    public static final int CBS = 45;
    public static final int MD_VIDEO = 47;
}
