package com.ch.xiaolonglong.support_tech.browser;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.android.base.controller.BaseController;
import com.android.base.helper.ActionBarHelper;
import com.android.base.helper.NetworkHelper;
import com.android.base.helper.ToastHelper;
import com.android.base.helper.ViewHelper;
import com.android.base.helper.download.ApkDownloader;
import com.android.base.jsbridge.BridgeCallback;
import com.android.base.jsbridge.origin.BridgeWebViewClient;
import com.android.base.jsbridge.origin.BridgeWebViewNative;
import com.android.base.util.StringUtils;
import com.ch.xiaolonglong.R;
import com.ch.xiaolonglong.application.App;
import com.ch.xiaolonglong.common.util.UrlBuilder;
import com.ch.xiaolonglong.common.util.UrlUtils;
import com.ch.xiaolonglong.support_tech.browser.js.JsBridgeData;

/**
 * 带有js bridge的浏览器
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class BridgeBrowserFragment extends BaseController {
    // When empty, page titles are shown in the action bar instead.
    private String customTitle;
    protected String url = "";

    // Passed to UrlUtils.interceptUrl with each intercepted URL.
    protected boolean closeOnBack;
    // Decides in createActionBar whether the right button gets a listener or is hidden.
    protected boolean showClose;
    protected BridgeWebViewNative webView;
    // Stays null until the first back step inside web history; being non-null marks that its
    // one-time setup has already run.
    protected View closeButton;

    private ProgressBar progressBar;
    // Set by appendUserParams and cleared in onPageFinished once the reloaded url has finished, so
    // history is dropped only once per reload.
    private boolean needClearHistory;
    // Handed to each parsed bridge message as extra context in onJsCall.
    private JsBridgeData jsBridgeData;

    public static BridgeBrowserFragment newInstance(String url) {
        BridgeBrowserFragment fragment = new BridgeBrowserFragment();
        fragment.url = url;
        fragment.prepare();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bridge_browser;
    }

    @Override
    public void onInit() {
        // Subclasses may return null here, so later code checks actionBar before using it.
        actionBar = createActionBar();

        webView = (BridgeWebViewNative) findView(R.id.browser_js_web);
        progressBar = (ProgressBar) findView(R.id.browser_js_progress);

        webView.loadUrl(url);

        initWebView();
        // Connectivity is checked only once, here; going offline later does not show the panel.
        initNetworkView();

    }

    private void initNetworkView() {
        // Shows the network_none view only if the layout contains it; layouts without it get no
        // offline UI.
        if (NetworkHelper.of(getContext()).isOffline()) {
            View networkView = findView(R.id.network_none);
            if (networkView == null) {
                return;
            }
            ViewHelper.show(networkView);
            networkView.setOnClickListener(view -> onNetworkRetry(networkView, view));
        }
    }

    private void onNetworkRetry(View networkNone, View view) {
        // A tap while still offline does nothing, so the panel stays visible until a tap happens
        // with the network back.
        if (!NetworkHelper.of(getContext()).isOffline()) {
            ViewHelper.hide(networkNone);
            webView.loadUrl(url);
        }
    }

    private void initWebView() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden; any lower value, say 30, re-shows it if it was hidden
                // and sets it to 30, so a new load brings the bar back.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A custom title always wins; page titles are also skipped when null or starting
                // with "http".
                if (StringUtils.isEmpty(customTitle)) {
                    //未设置标题时使用网页标题
                    if (actionBar != null && title != null && !title.startsWith("http")) {
                        actionBar.setTitle(title);
                    }
                }
            }
        });

        webView.setWebViewClient(new BridgeWebViewClient(webView) {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //特殊url格式
                if (UrlUtils.interceptUrl(BridgeBrowserFragment.this, url, closeOnBack)) {
                    // Returning true stops the web view from loading this URL itself.
                    return true;
                }

                if (!UrlUtils.isHttpUrl(url) && !url.startsWith("ne://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // NEW_TASK lets the intent start outside the current task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Matching against the current url ensures history is cleared only when the
                // reloaded page itself finishes, so back cannot return to the pages loaded before
                // the user parameters were added.
                if (needClearHistory && StringUtils.isEqual(url, BridgeBrowserFragment.this.url)) {
                    BridgeBrowserFragment.this.webView.clearHistory();
                    needClearHistory = false;
                }
            }
        });

        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> onDownload(url, userAgent,
                contentDisposition, mimetype, contentLength));

        // Every JS bridge message is routed to onJsCall together with its reply callback.
        webView.setMessageHandler((message, handler) -> onJsCall(message,handler));
    }

    private void onDownload(String url, String userAgent, String contentDisposition, String mimetype, long
            contentLength) {
        // The callback can arrive after the fragment has been detached, when startActivity would
        // throw, so detached calls are dropped.
        if (!isAdded()) {
            return;
        }
        // Only URLs whose text ends in ".apk" go to ApkDownloader, so a URL with a query string
        // after .apk takes the ACTION_VIEW branch instead.
        if (url.endsWith(".apk")) {
            ToastHelper.show("开始下载");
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

    // Parses the raw message into a JsBridgeData and lets it act on this fragment, replying
    // through the handler.
    private void onJsCall(String data, BridgeCallback handler) {
        //json回调，从js中获取的方法
        JsBridgeData.parse(data).handle(this,handler, jsBridgeData);
    }


    // Subclasses override this; returning null leaves the screen with no action bar, and every
    // later use of actionBar is guarded for that case.
    protected ActionBarHelper.ActionBar createActionBar() {
        ActionBarHelper.ActionBar actionBar = ActionBarHelper.create(this);
        if (StringUtils.isNotEmpty(customTitle)) {
            actionBar.setTitle(customTitle);
        }
        actionBar.setBackListener(view -> onBackClick(view));
        if (showClose) {
            actionBar.setRightButtonListener(view -> onRightButtonClick(view));
        } else {
            actionBar.hideRightButton();
        }
        return actionBar;
    }

    private void onBackClick(View view) {
        onBack();
    }

    private void onRightButtonClick(View clickView) {
        onRightButtonAction();
    }

    // Empty hook for subclasses, reached only when showClose wired the right button.
    protected void onRightButtonAction() {

    }

    // Rewrites the userId and accessKey query parameters of url with the current user's values,
    // keeps the new url, marks history for clearing and reloads. Does nothing before onInit has
    // set webView, after onDestroy, or when url is empty.
    public void appendUserParams() {
        if (webView != null && StringUtils.isNotEmpty(url)) {
            url = UrlBuilder.from(url)
                    .replaceParam("userId", App.userId())
                    .replaceParam("accessKey", App.user().getAccessKey())
                    .getUrl();
            needClearHistory = true;
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onBackPressed() {
        onBack();
        // Back is always consumed here; onBack closes the screen itself when there is no history
        // left.
        return true;
    }

    private void onBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            // The close button is set up only once, and never when there is no action bar.
            if (closeButton == null && actionBar != null) {
                closeButton = actionBar.findView(R.id.base_actionbar_close);
                closeButton.setEnabled(true);
                closeButton.setOnClickListener(view -> onCloseClick(view));
                ViewHelper.show(closeButton);
            }
        } else {
            close();
        }
    }

    private void onCloseClick(View view) {
        close();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
            // Nulling the field makes the null check in appendUserParams skip any call that comes
            // after destruction.
            webView = null;
        }
    }
}
