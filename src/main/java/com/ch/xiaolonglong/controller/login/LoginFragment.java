/*
 * Shows the login screen and drives WeChat sign-in: a tap on the login button asks the WeChat SDK
 * for an auth code, onResp receives the answer through the listener registered with
 * WXEntryActivity, and loginWithCode trades the code for an access key. On success the key and
 * code are saved on App.user(), the ad SDK is set up, refresh fetches the profile, and the screen
 * either closes or gives way to Home. When no access key exists yet, onInit first registers an
 * account to get one. Three flags keep taps and requests from overlapping, and standalone decides
 * how leaving this screen works.
 */
package com.ch.xiaolonglong.controller.login;

import android.view.View;
import android.widget.TextView;

import com.android.base.config.BaseApplication;
import com.android.base.config.AppConfigHolder;
import com.android.base.controller.BaseController;
import com.android.base.helper.AppHelper;
import com.android.base.helper.Pref;
import com.android.base.helper.ToastHelper;
import com.android.base.helper.ViewHelper;
import com.android.base.net.error.NetError;
import com.android.base.util.StringUtils;
import com.android.base.view.ColorfulButton;
import com.ch.xiaolonglong.R;
import com.ch.xiaolonglong.application.App;
import com.ch.xiaolonglong.common.StatusUiHolder;
import com.ch.xiaolonglong.common.util.ApiUrls;
import com.ch.xiaolonglong.common.util.StatEvent;
import com.ch.xiaolonglong.common.util.analytics.Analytics;
import com.ch.xiaolonglong.controller.MainActivity;
import com.ch.xiaolonglong.controller.home.HomeController;
import com.ch.xiaolonglong.remote.api.UserApi;
import com.ch.xiaolonglong.remote.callback.BaseObserver;
import com.ch.xiaolonglong.remote.model.ErrorLogger;
import com.ch.xiaolonglong.remote.model.VmAccessKey;
import com.ch.xiaolonglong.remote.model.VmUserInfo;
import com.ch.xiaolonglong.support_tech.browser.BridgeBrowserFragment;
import com.ch.xiaolonglong.wxapi.WXEntryActivity;
import com.ch.xiaolonglong.wxapi.WxLoginHelper;
import com.meltezo.adsdkgroup.AdSdk;
import com.meltezo.adsdkgroup.config.AdConfig;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

public class LoginFragment extends BaseController implements View.OnClickListener, IWXAPIEventHandler {

    /**
     * Set only by newInstance. When true, back, skip and a successful login close this controller.
     * When false, back asks MainActivity to confirm exit, and login or skip move on to Home.
     */
    private boolean standalone;
    /**
     * Set while a loginByWechat request is in flight so a second auth response cannot start
     * another one; both the success and the error callback clear it.
     */
    private boolean loggingIn;
    /**
     * Set when the login button starts a WeChat request so repeated taps are ignored; cleared in
     * onResp, or straight away when WeChat is missing.
     */
    private boolean wechatPending;

    public static LoginFragment newInstance() {
        return newInstance(true);
    }

    public static LoginFragment newInstance(boolean standalone) {
        LoginFragment fragment = new LoginFragment();
        fragment.standalone = standalone;
        return fragment;
    }

    @Override
    public void onInit() {
        setTitleVisible(false);
        // The button, agreement and privacy links all take the current status UI's theme color.
        ColorfulButton loginButton = (ColorfulButton) findView(R.id.wechat_login);
        loginButton.setColor(App.getInstance().getResources().getColor(StatusUiHolder.getStatusUi().getThemeColor()));
        TextView agreement = (TextView) findView(R.id.agreement);
        agreement.setTextColor(App.getInstance().getResources().getColor(StatusUiHolder.getStatusUi().getThemeColor()));
        TextView privacy = (TextView) findView(R.id.privacy);
        privacy.setTextColor(App.getInstance().getResources().getColor(StatusUiHolder.getStatusUi().getThemeColor()));
        View skip = findView(R.id.skip);
        loginButton.setOnClickListener(this);
        agreement.setOnClickListener(this);
        privacy.setOnClickListener(this);
        skip.setOnClickListener(this);
        // The skip link is shown only when the stored ui_status flag is true; with no stored value
        // it stays hidden.
        boolean showSkip = Pref.getBoolean("ui_status", false);
        if (!showSkip) {
            ViewHelper.hide(skip);
        } else {
            ViewHelper.show(skip);
        }
        // Registered here and removed in onDestroyView, so WeChat responses reach onResp only
        // while this screen has a view.
        WXEntryActivity.addListener(this);
        Analytics.pageView("登录");
        // A device with no access key yet gets one from registerAccount before any WeChat login.
        if (StringUtils.isEmpty(App.user().getAccessKey())) {
            registerAccount();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Always returns true, so the back press is never passed on to default handling.
        if (standalone) {
            close();
        } else {
            ((MainActivity) getHostActivity()).confirmExit();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wechat_login:
                if (!wechatPending) {
                    wechatPending = true;
                    loginWithWeChat();
                    Analytics.trackClick("登录", "微信登录");
                }
                break;
            case R.id.agreement:
                open(BridgeBrowserFragment.newInstance(ApiUrls.buildApiUrl("agreement.html")));
                Analytics.trackClick("登录", "用户协议");
                break;
            case R.id.privacy:
                open(BridgeBrowserFragment.newInstance(ApiUrls.buildApiUrl("privacy.html")));
                Analytics.trackClick("登录", "隐私协议");
                break;
            case R.id.skip:

                if (standalone) {
                    close();
                } else {
                    open(HomeController.createDefault()).close();
                }

                Analytics.trackClick("登录", "跳过");
                break;
            default:
                break;
        }
    }

    private void loginWithWeChat() {
        // Without WeChat no response will ever arrive, so the pending flag is cleared here to let
        // the user tap again.
        if (AppHelper.isWechatInstalled()) {
            loading().show();
            WxLoginHelper.getInstance().login();
        } else {
            ToastHelper.show("未安装微信");
            wechatPending = false;
        }
    }

    @Override
    public void onResp(BaseResp response) {
        // Every response, of any kind, ends the spinner and re-enables the button before its
        // result is examined.
        loading().hide();
        wechatPending = false;
        // Only auth responses are handled; responses of any other type stop here.
        if (response instanceof SendAuth.Resp) {
            SendAuth.Resp authResult = (SendAuth.Resp) response;
            final String code = authResult.code;
            switch (authResult.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // An OK result is used only when its state equals WxLoginHelper.loginAction,
                    // so auth responses started for another purpose do not log in.
                    if (WxLoginHelper.loginAction.equals(authResult.state)) {
                        loginWithCode(code);
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastHelper.show("取消登录");
                    break;
                default:
                    ToastHelper.show("登录失败");
                    // Any other error code is reported together with whatever code came back.
                    ErrorLogger.report("wxLogin", code);
                    break;
            }
        }
    }

    @Override
    public void onReq(BaseReq request) {

    }

    private void loginWithCode(final String code) {
        // A second call while a request is pending returns at once.
        if (loggingIn) return;
        loggingIn = true;
        UserApi.getInstance().loginByWechat(code).subscribe(new BaseObserver(disposables) {
            @Override
            public void onSuccess(Object o) {
                handleLogin((VmAccessKey) o);
            }

            public void handleLogin(final VmAccessKey key) {
                LoginFragment.this.loggingIn = false;
                // The key is saved before initAds runs, because initAds reads the user id and
                // access key from App.user().
                App.user().setWxCode(code).setAccessKeyAndUserId(key.accessKey).save();
                LoginFragment.this.initAds();
                LoginFragment.this.refresh();
                // A standalone screen just closes; the root screen is replaced by the default Home
                // controller.
                if (LoginFragment.this.standalone) {
                    LoginFragment.this.close();
                } else {
                    LoginFragment.this.replace(HomeController.createDefault());
                }
                StatEvent.onLogin();
                // Other components learn of the login through an EventBus string: the fixed
                // prefix, a '#', then the new access key.
                EventBus.getDefault().post("login_sucess#" + key.accessKey);
            }

            @Override
            public void handleError(NetError error) {
                super.handleError(error);
                // The flag is also cleared on failure, so a later WeChat response can try again.
                LoginFragment.this.loggingIn = false;
                ErrorLogger.report("login", error.message());
            }
        });
    }

    /**
     * Takes the account's profile and restriction from the server once logged in; Home rebuilds
     * its tabs when the restriction changed.
     */
    @Override
    public void refresh() {
        UserApi.getInstance().fetchUserInfo().subscribe(new BaseObserver<VmUserInfo>(null) {
            @Override
            public void onSuccess(VmUserInfo info) {
                // The old flag is read before login() overwrites it. For example, if it was false
                // and the server now says true, RESTRICT_CHANGE is posted once; true followed by
                // true posts nothing.
                boolean wasRestricted = App.isUserRestricted();
                App.user().login(info.accessKey, info.mobile, info.photoUrl, info.nickName, info.createTime, info.isRestricted);
                if (wasRestricted != info.isRestricted) {
                    EventBus.getDefault().post("RESTRICT_CHANGE");
                }
            }
        });
    }

    /**
     * Static, so it can run without a login screen. It builds the ad SDK config from the saved
     * user and then hands over the access key.
     */
    public static void initAds() {
        // 初始化广告SDK
        try {
            // With no saved user id the SDK gets 0. Otherwise App.userId() is parsed as a long,
            // and text that is not a number throws NumberFormatException, which the catch below
            // takes.
            long userId = StringUtils.isNotEmpty(App.user().getUserId()) ? Long.parseLong(App.userId()) : 0L;
            AdConfig adConfig = new AdConfig.Builder()
                    .application(BaseApplication.getInstance())
                    .appId(AppConfigHolder.getConfig().getAppIndex())
                    .wxUnbound(App.isWxUnbound())
                    .debug(false)
                    .userId(userId)
                    .packageName("com.ch.xiaolonglong")
                    .oaid(Pref.getString("oaid"))
                    .build();
            AdSdk.getInstance().init(adConfig);
            AdSdk.setAccessKey(App.user().getAccessKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the addListener call in onInit, so responses stop reaching this screen once its
        // view is gone.
        WXEntryActivity.removeListener(this);
    }

    private void registerAccount() {
        UserApi.getInstance().registerUser().subscribe(new BaseObserver(disposables) {
            @Override
            public void onSuccess(Object o) {
                handleAccount((VmAccessKey) o);
            }

            public void handleAccount(final VmAccessKey key) {
                // Registration stores only the access key. Unlike loginWithCode, it sets no user
                // id, starts no ads and does not leave this screen.
                App.user().setAccessKey(key.accessKey).save();
                StatEvent.onLogin();
            }

            @Override
            public void handleError(NetError error) {
                super.handleError(error);
                ErrorLogger.report("register", error.message());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.login;
    }
}
