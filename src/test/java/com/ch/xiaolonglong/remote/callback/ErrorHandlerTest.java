package com.ch.xiaolonglong.remote.callback;

import com.android.base.helper.GsonHolder;
import com.android.base.net.BaseResponse;
import com.android.base.net.HostConfig;
import com.android.base.net.ResponseTransformer;
import com.android.base.net.error.NetError;
import com.ch.xiaolonglong.common.util.StatEvent;
import com.ch.xiaolonglong.remote.api.LuckyApi;
import com.ch.xiaolonglong.remote.api.UserApi;
import com.ch.xiaolonglong.remote.model.ErrorLogger;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import launcher.Launcher;
import server.StubServer;

import static com.ch.xiaolonglong.remote.api.UserApiTest.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ErrorHandlerTest {
    /**
     * Statistics events posted while this instance is registered.
     */
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        Launcher.prepareHost();
        StubServer.reset();
        // Unregistered in tearDown, so this instance stops receiving events once its test ends.
        StatEvent.register(this);
    }

    @After
    public void tearDown() {
        StatEvent.unregister(this);
    }

    @Test
    public void localCodesToastTheirText() {
        // Each local failure maps to a fixed code and toast text. IOException and
        // SocketTimeoutException share a text but keep distinct codes.
        Object[][] cases = {{new IllegalStateException(), 1000, "获取数据失败，请稍后再试"},
                {new IOException(), 1001, "网络错误，请稍后重试"},
                {new UnknownHostException(), 1002, "当前网络不可用，请检查网络连接"},
                {new SocketTimeoutException(), 1003, "网络错误，请稍后重试"}};
        for (Object[] c : cases) {
            NetError error = NetError.from((Throwable) c[0]);
            assertEquals(c[1], error.getCode());
            assertTrue(ErrorHandler.handle(error));
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // A response with code 0 but no data is still an error: the transformer reports it with
        // code 1000.
        BaseResponse<Object> empty = GsonHolder.get().fromJson("{\"code\":0}", new TypeToken<BaseResponse<Object>>() {}.getType());
        Throwable noData = Observable.just(empty).compose(new ResponseTransformer<>()).test().errors().get(0);
        assertEquals(1000, ((NetError) noData).getCode());
    }

    @Test
    public void serverCodesReachTheObserver() throws Exception {
        signUp();
        // The stub refuses this card. Its message must be toasted, and onSuccess must never run.
        LuckyApi.getInstance().fetchLuckyInfo(1, false, 5).subscribe(new BaseObserver<Object>(null) {
            public void onSuccess(Object o) {
                fail("locked card opened");
            }
        });
        waitFor(() -> "card locked".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("card locked", ShadowToast.getTextOfLatestToast());
        // Counted here to show that the other-device case below adds no toast.
        int toasts = ShadowToast.shownToastCount();

        await(UserApi.getInstance().loginByWechat("w"));
        // A second login from another device, sent over a raw connection outside the app's client,
        // so the app's key is replaced on the server.
        HttpURLConnection other = (HttpURLConnection) new URL(HostConfig.getBaseUrl() + "bp/user/bindOrLoginByWechat?authCode=w").openConnection();
        other.setRequestProperty("deviceId", "other-device");
        assertEquals(200, other.getResponseCode());
        UserApi.getInstance().fetchHomepage().subscribe(new BaseObserver<Object>(null) {
            public void onSuccess(Object o) {
                fail("served on the old device");
            }
        });
        // The app's next call is refused. The handler posts OTHER_DEVICE_LOGIN instead of showing
        // a toast.
        waitFor(() -> events.contains("OTHER_DEVICE_LOGIN"));
        assertTrue(events.contains("OTHER_DEVICE_LOGIN"));
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void errorLoggerReportsToTheLogStore() throws Exception {
        ErrorLogger.report("login", "no code");
        // Reports are sent asynchronously. Waiting for each one before sending the next fixes
        // their order in the store.
        waitFor(() -> StubServer.reportedLogs().size() > 0);
        ErrorLogger.reportTask("read", "too early");
        waitFor(() -> StubServer.reportedLogs().size() > 1);
        // report files under topic "app" and reportTask under "task"; the event and message follow
        // as given.
        String[] want = {"app/login/no code", "task/read/too early"};
        for (int i = 0; i < 2; i++) {
            JsonObject log = StubServer.reportedLogs().get(i);
            assertEquals(want[i], log.get("topic").getAsString() + "/" + log.get("event").getAsString() + "/" + log.getAsJsonObject("data").get("message").getAsString());
        }
    }
}
