package com.ch.xiaolonglong.remote.api;

import com.ch.xiaolonglong.remote.model.ReadResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import launcher.Launcher;
import server.StubServer;

import static com.ch.xiaolonglong.remote.api.UserApiTest.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class TaskApiTest {

    @Before
    public void setUp() {
        Launcher.prepareHost();
        StubServer.reset();
    }

    @Test
    public void tasksGrantGoldOnce() throws Exception {
        signUp();
        TaskApi api = TaskApi.getInstance();
        // A task pays only once: 500 the first time, 0 on the repeat.
        assertEquals(500, await(api.finishDailyTask("newUser")).result);
        assertEquals(0, await(api.finishDailyTask("newUser")).result);
        ReadResult read = await(api.fetchDailyReward(1));
        assertEquals(20, read.amount);
        // Gold adds up: 500 from the daily task plus the 20 read reward gives 520.
        assertEquals(520, read.gold);
        assertEquals(30, await(api.finishLuckyTask(7)).result);
        assertEquals(0, await(api.finishLuckyTask(7)).result);
        // 520 plus the 30 lucky reward; the repeats added nothing, so the homepage shows 550.
        assertEquals(550, await(UserApi.getInstance().fetchHomepage()).gold);
    }
}
