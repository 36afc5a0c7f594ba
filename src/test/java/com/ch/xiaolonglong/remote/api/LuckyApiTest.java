package com.ch.xiaolonglong.remote.api;

import com.ch.xiaolonglong.remote.model.VmLuckyIndex;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import launcher.Launcher;
import server.StubServer;

import static com.ch.xiaolonglong.remote.api.UserApiTest.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class LuckyApiTest {

    @Before
    public void setUp() {
        Launcher.prepareHost();
        StubServer.reset();
    }

    @Test
    public void cardOpensAndIsClaimedOnce() throws Exception {
        signUp();
        LuckyApi api = LuckyApi.getInstance();
        VmLuckyIndex index = await(api.fetchLuckyIndex());
        assertEquals(6, index.list.size());
        VmLuckyIndex.VmLucky card = index.list.get(0);
        // The first card has limitNum 0 and is worth 100. A second claim returns 0.
        assertEquals(0, card.limitNum);
        assertEquals(100, await(api.fetchLuckyInfo(card.type, false, card.id)).num);
        assertEquals(100, await(api.claimReward(card.id, card.type)).result);
        assertEquals(0, await(api.claimReward(card.id, card.type)).result);
        index = await(api.fetchLuckyIndex());
        // The claimed card leaves the index (6 down to 5) and counts toward scrapingCardNum.
        assertEquals(5, index.list.size());
        assertEquals(1, index.scrapingCardNum);
        assertEquals(2, await(api.fetchLuckyInfo(1, true, 1)).num);
        // 100 gold confirms the card was granted only once.
        assertEquals(100, await(UserApi.getInstance().fetchHomepage()).gold);
    }
}
