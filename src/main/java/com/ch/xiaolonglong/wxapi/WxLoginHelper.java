package com.ch.xiaolonglong.wxapi;

import com.android.base.app.AppConfig;
import com.android.base.app.BaseApp;
import com.tencent.b.a.f.d_2;

/**
 * Lazy singleton with no locking, so the first call should come from one thread.
 */
public class WxLoginHelper {

    private static WxLoginHelper instance;
    /**
     * api is static, so it is created and registered with appId once per process.
     */
    private WxLoginHelper() {
        if (api == null) {
            api = d_2.a(BaseApp.getInstance(), appId, true);
            api.a(appId);
        }
    }
    public static WxLoginHelper getInstance() {
        if (instance == null) {
            instance = new WxLoginHelper();
        }
        return instance;
    }

    private static com.tencent.b.a.f.a_2 api;
    /**
     * Both values are read at class load, so AppConfig and BaseApp must be set up before this
     * class is first touched.
     */
    public static final String appId = AppConfig.getInstance().getWxAppId();
    public static final String loginAction = BaseApp.getInstance().getAppName() + ".wx.login";

    public com.tencent.b.a.f.a_2 getApi() {
        return api;
    }

    public void login() {
        com.tencent.b.a.d.c_2.a_2 mReq = new com.tencent.b.a.d.c_2.a_2();
        // The scope, plus loginAction as the state value, are sent with each login request.
        mReq.c = "snsapi_userinfo";
        mReq.d = loginAction;
        api.a(mReq);
    }
}
