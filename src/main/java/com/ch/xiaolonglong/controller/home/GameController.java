/*
 * Hosts the game page in a JS-bridge web view inside the home tabs. onInit finds the views,
 * installs the web client, download listener and message handler before loading the page URL, then
 * fetches the common config. Messages from the page either remove the loading overlay or are
 * handed to JsBridgeData. Visibility changes are passed to the page as webReload and webLeave
 * messages, and an offline check offers a retry button that reloads the page. firstLoad keeps the
 * first time the page becomes visible from sending a reload.
 */
package com.ch.xiaolonglong.controller.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.base.helper.NetworkHelper;
import com.android.base.helper.ToastHelper;
import com.android.base.helper.ViewHelper;
import com.android.base.helper.download.ApkDownloader;
import com.android.base.jsbridge.BridgeCallback;
import com.android.base.jsbridge.origin.BridgeWebViewClient;
import com.android.base.jsbridge.origin.BridgeWebViewNative;
import com.android.base.net.ApiEnvironment;
import com.android.base.util.StringUtils;
import com.ch.xiaolonglong.R;
import com.ch.xiaolonglong.common.util.ApiUrls;
import com.ch.xiaolonglong.common.util.UrlUtils;
import com.ch.xiaolonglong.common.util.analytics.Analytics;
import com.ch.xiaolonglong.controller.base.BackAwareController;
import com.ch.xiaolonglong.remote.api.WalkApi;
import com.ch.xiaolonglong.remote.callback.BaseObserver;
import com.ch.xiaolonglong.remote.model.VmConf;
import com.ch.xiaolonglong.support_tech.browser.js.JsBridgeData;
import com.ch.xiaolonglong.views.overlay.NewUserRewardOverlay;

/**
 * 游戏页
 */

public class GameController extends BackAwareController {

    public static GameController newInstance(HomeController homeController) {
        GameController fragment = new GameController();
        fragment.homeController = homeController;
        return fragment;
    }

    /**
     * Null until onInit; the visibility and reload methods check it because they can run before
     * the view is set up.
     */
    protected BridgeWebViewNative webView;
    private JsBridgeData bridgeData;
    private JsBridgeData reloadMessage;
    private JsBridgeData leaveMessage;
    /**
     * True until the first onVisible, which then clears it.
     */
    private boolean firstLoad;
    private ViewGroup gameContainer;
    /**
     * Removed and set to null once the page reports it has loaded.
     */
    private View loadingView;

    public GameController() {
        reloadMessage = new JsBridgeData("webReload");
        leaveMessage = new JsBridgeData("webLeave");
        firstLoad = true;
    }


    @Override
    public void onInit() {
        super.onInit();
        gameContainer = (ViewGroup) findView(R.id.home_game);
        webView = (BridgeWebViewNative) findView(R.id.browser_js_web);
        loadingView = findView(R.id.loading);

        // The production environment gets the production game page; any other environment gets the
        // test server page. Both go through ApiUrls.buildUrl.
        String urlPath = ApiUrls.buildUrl(StringUtils.isEqual(ApiEnvironment.current(), "production") ? "https://game.example/index.html" : "http://test.example:8011/index.html");

        // Handlers must be in place before loadUrl so the first navigations and messages are seen.
        setupWebView();
        webView.loadUrl(urlPath);

        loadConfig();
    }

    private void loadConfig() {
        WalkApi.getInstance().fetchCommonConfig().subscribe(new BaseObserver(disposables) {

            @Override
            public void onSuccess(Object result) {
                handleConfig(((VmConf) result));
            }

            public void handleConfig(VmConf config) {

                // The config is saved before anything else, so other readers of the saved config
                // see the new values.
                config.save();

                if (config.loginTask != null && config.loginTask.taskId != null) {
                    // The reward overlay is shown only when the config carries a login task with a
                    // task id, and only after a 2000 ms delay.
                    GameController.this.rootView().postDelayed(() -> showLoginReward(config), 2000);
                }
            }

            private void showLoginReward(VmConf config) {
                NewUserRewardOverlay.showNewUserReward(GameController.this, config.loginTask.taskId, config.loginTask.gold);
            }


        });
    }

    /**
     * 检查网络情况，若网络错误，显示重试按钮
     */
    private void checkNetwork() {

        if (NetworkHelper.of(getContext()).isOffline()) {

            final View retryView = findView(R.id.network_none);
            // Layouts without a retry view skip the offline check.
            if (retryView == null) return;

            ViewHelper.show(retryView);

            // The listener is set again on each offline check; a click retries only if the device
            // is back online.
            retryView.setOnClickListener(clickSource -> onRetryClick(retryView, clickSource));
        }
    }

    private void onRetryClick(View retryView, View clickSource) {
        //通过检查网络判断是否重试
        if (!NetworkHelper.of(getContext()).isOffline()) {
            ViewHelper.hide(retryView);
            reloadPage();
        }
    }

    private void setupWebView() {

        webView.setWebViewClient(new BridgeWebViewClient(webView) {

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // Links that UrlUtils handles inside the app are consumed here and never reach the
                // web view.
                if (UrlUtils.interceptUrl(GameController.this, url, true)) return true;

                // When this condition holds the URL is handed to the system as an ACTION_VIEW
                // intent in a new task; if nothing can open it the error is only logged, and the
                // navigation still counts as handled.
                if (!UrlUtils.isHttpUrl(url) && !url.startsWith("")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // Everything else goes to the bridge client, which keeps bridge traffic working.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> onDownloadRequested(url, userAgent, contentDisposition, mimetype, contentLength));
        webView.setMessageHandler((data, jsCallback) -> onJsMessage(data, jsCallback));
    }


    /**
     * 处理文件下载
     */
    private void onDownloadRequested(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Ignored once the controller is detached, since starting downloads or activities needs a
        // host.
        if (!isAdded()) return;

        // APK links go to the in-app downloader; any other download is opened by an external app,
        // and a failure there is only logged.
        if (url.endsWith(".apk")) {

            ToastHelper.show("");
            ApkDownloader.getInstance().download(url);

        } else {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onJsMessage(String data, BridgeCallback jsCallback) {
        JsBridgeData bridgeData = JsBridgeData.parse(data);
        // "pageLoaded" removes the loading overlay; any other function name is handled by the
        // parsed message itself, with this controller and the JS callback passed in.
        if (StringUtils.isEqual(bridgeData.func, "pageLoaded")) {
            try {
                gameContainer.removeView(loadingView);
                loadingView = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            bridgeData.handle(this, jsCallback, this.bridgeData);
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        //非第一次加载
        if (!firstLoad && webView != null) {
            webView.callJs(this.reloadMessage.toJson());
        }
        firstLoad = false;

        // The network check runs on every visible event, so coming back to the tab while offline
        // shows the retry view again.
        checkNetwork();

        Analytics.pageView("");
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        if (webView != null) {
            // Tells the page the user left so it can pause, matching the webReload sent on return.
            webView.callJs(leaveMessage.toJson());
        }
    }

    public void reloadPage() {
        if (webView != null) {
            webView.reload();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.home_game;
    }
}
