package com.ch.xiaolonglong.remote.api;

import com.android.base.net.error.NetError;
import com.ch.xiaolonglong.application.App;
import com.ch.xiaolonglong.remote.model.VmUserInfo;
import com.ch.xiaolonglong.remote.model.VmVersion;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import io.reactivex.Observable;
import launcher.Launcher;
import server.StubServer;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class UserApiTest {

    @Before
    public void setUp() {
        Launcher.prepareHost();
        StubServer.reset();
    }

    /** Runs the main looper until the condition holds (20 s at most). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 100 ms of looper time bound the wait to 20 s. On timeout it returns
        // quietly and leaves the failure to the caller's own assertion.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) Launcher.run(100);
    }

    /** The call's value; its failure is thrown as the NetError the app would see. */
    @SuppressWarnings("unchecked")
    public static <T> T await(Observable<T> call) throws InterruptedException {
        // Holds either the emitted value or the error; null means nothing has arrived yet.
        Object[] got = new Object[1];
        call.subscribe(v -> got[0] = v, e -> got[0] = e);
        waitFor(() -> got[0] != null);
        // Errors are rethrown as NetError, so tests see the same codes the app works with.
        if (got[0] instanceof Throwable) throw NetError.from((Throwable) got[0]);
        // Reached only when the wait ran out with no value and no error.
        assertNotNull("no answer", got[0]);
        return (T) got[0];
    }

    /** A device account registered and kept as a signed-in user; its key. */
    public static String signUp() throws InterruptedException {
        String key = await(UserApi.getInstance().registerUser()).accessKey;
        // Saved so that later calls in the same test are sent as this signed-in user.
        App.user().setAccessKeyAndUserId(key).save();
        return key;
    }

    @Test
    public void everyCallReachesTheServer() throws Exception {
        UserApi api = UserApi.getInstance();
        String key = signUp();
        // After the reset in setUp, the first registered account is 10001, and its key ends with
        // that id.
        assertTrue(key, key.matches("\\w+_10001"));
        VmUserInfo info = await(api.fetchUserInfo());
        assertEquals("10001", info.userId);
        // A device-only account is restricted. After the Wechat login below, the same user id gets
        // a new key and is no longer restricted.
        assertTrue(info.isRestricted);
        String wxKey = await(api.loginByWechat("code1")).accessKey;
        assertTrue(wxKey.endsWith("_10001") && !wxKey.equals(key));
        assertFalse(await(api.fetchUserInfo()).isRestricted);
        assertEquals("user10001", await(api.fetchHomepage()).nickName);
        VmVersion version = await(api.checkUpdate());
        assertTrue(version.hasUpdate());
        assertEquals(103, version.versionCode);
        assertTrue(await(api.uploadLocation(31.2, 121.5)).result);
        assertTrue(await(api.reportInstalledApps("a.b,c.d")).result);
    }
}
