/*
 * Builds one "AdData" analytics event from the caller's ad fields and the device's extra info,
 * then hands it to EventTracker to send off the calling thread. Boolean flags are sent as 1 or 0.
 */
package com.meltezo.adsdkgroup.analytics;

import com.meltezo.adsdkgroup.AdSdk;

public class Analytics {

    public static void trackAdEvent(String adAction, int adpos, long adId, String adPage, int position, boolean isDownload, boolean isDefaultAdType, boolean isBlock, int adType) {
        EventTracker.create("AdData")
                .addParam("ad_action", adAction)
                .addParam("adpos", adpos)
                .addParam("ad_id", adId)
                .addParam("product", AdSdk.getInstance().getDeviceInfo().getExtraInfo())
                .addParam("ad_page", adPage)
                .addParam("ad_position", position)
                .addParam("is_download", isDownload ? 1 : 0)
                .addParam("ad_type", adType)
                .addParam("default_ad", isDefaultAdType ? 1 : 0)
                .sendAsync();
    }



}
