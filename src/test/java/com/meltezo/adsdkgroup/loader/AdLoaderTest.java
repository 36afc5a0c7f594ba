package com.meltezo.adsdkgroup.loader;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.meltezo.adsdkgroup.cache.AdCache;
import com.meltezo.adsdkgroup.callback.AdListener;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.AdEntity;
import com.meltezo.adsdkgroup.net.gson.ApiResponse;
import com.meltezo.adsdkgroup.net.gson.ResultMapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import launcher.Launcher;
import server.StubServer;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {
    /**
     * Class names of the loaded ads, or error messages, in callback order.
     */
    private final List<String> got = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        Launcher.prepareHost();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private <T> AdListener<T> record() {
        return new AdListener<T>() {
            @Override
            public void onSuccess(T ad) {
                got.add(ad.getClass().getSimpleName());
            }

            @Override
            public void onError(String msg) {
                got.add(msg);
            }
        };
    }

    private static BaseAdRequestConfig position(int posId) {
        return new BaseAdRequestConfig.Builder().setRequestPosId(posId).setAdPage("test").build();
    }

    /** A position the gateway answered before: ad 1 of an unknown type, 2 at a slot without creatives, 3 a good template. */
    private static void cache(int posId, String ids, String defaults) {
        // Each entry gives an ad type and its network settings. The ids argument is the rotation
        // order; defaults maps an ad id to the ids tried when it fails.
        String info = "{type:%d,ext:{appId:'5001001',posId:'%s'}}";
        AdCache.getInstance().cacheAd(String.valueOf(posId), new Gson().fromJson("{posId:" + posId + ",adIdList:" + ids
                + ",adInfo:{1:" + String.format(info, 42, "x") + ",2:" + String.format(info, 1002, "none")
                + ",3:" + String.format(info, 1014, "945002") + "},defaultAd:" + defaults + "}", AdEntity.class));
    }

    @Test
    public void feedIdsRotateThroughTheCacheThenRefetch() throws Exception {
        AdCache.getInstance().cacheAd("1000024", null);
        // Five loads over four kinds: the fifth starts over at the first kind after a refetch.
        for (int i = 0; i < 5; i++) {
            AdLoader.loadAd(activity, position(1000024), record());
            // Each load finishes before the next starts, which keeps the order in got.
            Launcher.run(1500);
        }
        assertEquals(asList("CAdDataTTAdNative", "CAdDataTTTemplate", "CAdDataGdtNative", "CAdDataGdtTemplate", "CAdDataTTAdNative"), got);
    }

    @Test
    public void failedFeedAdsFallBackThroughTheDefaultIds() throws Exception {
        cache(777, "[1,2,2,1]", "{1:[0,2,3],2:[9,3]}");
        for (int i = 0; i < 4; i++) {
            AdLoader.loadAd(activity, position(777), record());
            Launcher.run(1500);
        }
        // 1 -> 2 (no fill) -> 3; 2 -> unknown 9 ends the chain; 2 -> [3]; 1 -> the list the first chain used up
        assertEquals(asList("CAdDataTTTemplate", "load fail", "CAdDataTTTemplate", "ids isEmpty"), got);
        // Analytics events the stub received, kept only for this position. They are sorted so the
        // check does not depend on their order.
        List<String> tracked = new ArrayList<>();
        for (JsonObject event : StubServer.analyticsEvents()) {
            JsonObject p = event.getAsJsonObject("properties");
            if (event.get("event").getAsString().equals("AdData") && p.get("adpos").getAsInt() == 777) {
                tracked.add(p.get("ad_action").getAsString() + p.get("ad_type") + (p.get("default_ad").getAsInt() == 1 ? " default" : ""));
            }
        }
        Collections.sort(tracked);
        // Default lists are used up as they are tried. Id 42 is requested twice and 1002 twice as
        // first choices; 1002 once and 1014 twice as defaults.
        assertEquals(asList("request1002", "request1002", "request1002 default", "request1014 default", "request1014 default",
                "request42", "request42"), tracked);
    }

    @Test
    public void lastFallbackErrorAndUnknownTypeReachTheCaller() throws Exception {
        cache(778, "[1,2]", "{1:[],2:[2]}");
        // Both calls share the position's rotation. The video load takes id 1, whose type it
        // cannot handle. The feed load takes id 2, whose only default is 2 again, and that last
        // failure's message is passed on.
        AdLoader.loadVideoAd(activity, position(778), record());
        AdLoader.loadAd(activity, position(778), record());
        Launcher.run(1500);
        assertEquals(asList("adType:42not found in this method", "tt loadFeedAd fail !!!no ad"), got);
    }

    @Test
    public void missingDefaultListsAdSettingsOrDataEndInAnError() throws Exception {
        // With no default list, the failure of id 2 ends in "ids isEmpty".
        cache(779, "[2]", "{}");
        AdLoader.loadAd(activity, position(779), record());
        Launcher.run(1500);
        // An ad without its network settings is fetched afresh; the gateway has nothing at 780.
        AdCache.getInstance().cacheAd("780", new Gson().fromJson("{posId:780,adIdList:[5],adInfo:{5:{type:1014}}}", AdEntity.class));
        AdLoader.loadAd(activity, position(780), record());
        Launcher.run(1500);
        assertEquals(asList("ids isEmpty", "ad list empty"), got);
        // A response with neither code nor data maps to an error that carries result code 0 and a
        // null message.
        new ResultMapper<AdEntity>().apply(new ApiResponse<>()).test().assertErrorMessage("resultCode:0\nmessagenull");
    }
}
