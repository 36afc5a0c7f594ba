package com.ch.xiaolonglong.remote.api;

import com.ch.xiaolonglong.ad.task.AdTaskType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import launcher.Launcher;
import server.StubServer;

import static com.ch.xiaolonglong.remote.api.UserApiTest.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AdRewardApiTest {

    @Before
    public void setUp() {
        Launcher.prepareHost();
        StubServer.reset();
    }

    @Test
    public void signedAwardsAreGranted() throws Exception {
        signUp();
        AdRewardApi api = AdRewardApi.getInstance();
        // All three grants reach the server: 30 + 40 + 10 = 80 gold for a fresh sign-up.
        assertEquals(30, await(api.reportAwardV3(30)).result);
        assertEquals(40, await(api.reportAwardV2(AdTaskType.AD_TASK_SCRAPING_CARD, 40)).result);
        assertEquals(10, await(api.requestComfort()).result);
        assertEquals(80, await(UserApi.getInstance().fetchHomepage()).gold);
    }
}
