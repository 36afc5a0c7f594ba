/*
 * Lazily builds one IWXAPI bound to the configured WeChat app id and registers it with WeChat.
 * login then starts WeChat authorization, and the answer comes back through WXEntryActivity, which
 * decodes it with getApi.
 */
package com.ch.xiaolonglong.wxapi;

import com.android.base.config.AppConfigHolder;
import com.android.base.config.BaseApplication;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxLoginHelper {

    private static WxLoginHelper instance;
    private WxLoginHelper() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(BaseApplication.getInstance(), appId, true);
            api.registerApp(appId);
        }
    }
    public static WxLoginHelper getInstance() {
        if (instance == null) {
            instance = new WxLoginHelper();
        }
        return instance;
    }

    private static IWXAPI api;
    /**
     * These static finals are set when the class loads, before getInstance can run the
     * constructor, so the constructor sees appId already filled.
     */
    public static final String appId = AppConfigHolder.getConfig().getWechatAppId();
    public static final String loginAction = AppConfigHolder.getConfig().getAppName() + ".wx.login";

    public IWXAPI getApi() {
        return api;
    }

    public void login() {
        SendAuth.Req mReq = new SendAuth.Req();
        mReq.scope = "snsapi_userinfo";
        mReq.state = loginAction;
        api.sendReq(mReq);
    }
}
