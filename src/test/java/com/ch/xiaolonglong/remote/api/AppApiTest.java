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
public class AppApiTest {

    @Before
    public void setUp() {
        Launcher.prepareHost();
        StubServer.reset();
    }

    @Test
    public void openInfo() throws Exception {
        // A freshly reset stub reports uiStatus as true.
        assertTrue(await(AppApi.getInstance().fetchOpenInfo()).uiStatus);
    }
}
