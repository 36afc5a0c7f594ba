package com.ch.xiaolonglong.remote.api;

import com.android.base.net.error.NetError;
import com.ch.xiaolonglong.application.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import launcher.Launcher;
import server.StubServer;

import static com.ch.xiaolonglong.remote.api.UserApiTest.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class InviteApiTest {

    @Before
    public void setUp() {
        Launcher.prepareHost();
        StubServer.reset();
    }

    @Test
    public void inviteCodeRewardsTheInviterOnce() throws Exception {
        String inviter = signUp();
        UserApi users = UserApi.getInstance();
        await(users.loginByWechat("a"));
        App.user().setAccessKeyAndUserId(await(users.loginByWechat("b")).accessKey);
        // After signUp() and these logins the current user is 10002, so code "10001" belongs to
        // another user.
        assertEquals("10002", App.userId());
        InviteApi api = InviteApi.getInstance();
        assertEquals("10001", await(api.submitInviteCode("10001")));
        // Submitting the same code a second time fails with NetError code 40002.
        assertEquals(40002, assertThrows(NetError.class, () -> await(api.submitInviteCode("10001"))).getCode());
        App.user().setAccessKeyAndUserId(inviter);
        // The inviter received 100 gold from the single accepted invite.
        assertEquals(100, await(users.fetchHomepage()).gold);
    }
}
