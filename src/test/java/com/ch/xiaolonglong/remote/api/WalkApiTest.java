package com.ch.xiaolonglong.remote.api;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import launcher.Launcher;
import server.StubServer;

import static com.ch.xiaolonglong.remote.api.UserApiTest.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class WalkApiTest {

    @Before
    public void setUp() {
        Launcher.prepareHost();
        StubServer.reset();
    }

    @Test
    public void stepsMessagesAndConfig() throws Exception {
        signUp();
        WalkApi api = WalkApi.getInstance();
        assertEquals(1200, await(api.syncSteps(1200)).stepCount);
        // Step sync keeps the higher count: 800 sent after 1200 still reports 1200.
        assertEquals(1200, await(api.syncSteps(800)).stepCount);
        assertTrue(await(api.openSystemMessage(3)).result);
        // A message opens only once; the second call reports false.
        assertFalse(await(api.openSystemMessage(3)).result);
        assertEquals(500, await(api.fetchCommonConfig()).loginTask.gold);
        await(TaskApi.getInstance().finishDailyTask("newUser"));
        // Once the daily "newUser" task is finished, the config no longer offers the login task.
        assertNull(await(api.fetchCommonConfig()).loginTask);
    }
}
