/*
 * Plain web browser activity without a JS bridge. onInit reads the AD_URL intent extra, wires the
 * action bar's up button, installs progress, navigation and download clients, then loads the page.
 * Non-http links are opened in other apps, .apk downloads go to ApkDownloader and other downloads
 * open through ACTION_VIEW. Back, from the up button or the system key, walks web history and
 * reveals a close button the first time, finishing the activity once history is empty.
 */
package com.ch.xiaolonglong.support_tech.browser;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.android.base.controller.BaseActivity;
import com.android.base.helper.ToastHelper;
import com.android.base.helper.ViewHelper;
import com.android.base.helper.download.ApkDownloader;
import com.android.base.webview.BaseWebView;
import com.ch.xiaolonglong.R;
import com.ch.xiaolonglong.common.util.UrlUtils;

/**
 * 普通浏览器
 */
@SuppressWarnings("unused")
public class BrowserActivity extends BaseActivity {

    protected BaseWebView webView;
    protected ProgressBar progressBar;
    protected View closeButton;
    /**
     * Comes from the AD_URL intent extra in onInit.
     */
    protected String url;

    private View titleView;

    @Override
    public int getContentViewId() {
        return R.id.browser;
    }

    @Override
    public int getLayoutId() {
        return R.layout.browser;
    }

    @Override
    public void onInit() {
        //get url
        url = getIntent().getStringExtra("AD_URL");

        webView = (BaseWebView) findView(R.id.browser_web);
        progressBar = (ProgressBar) findView(R.id.browser_progress);
        titleView = findView(R.id.base_actionbar_title);
        View backView = findView(R.id.base_actionbar_up);
        backView.setEnabled(true);
        backView.setOnClickListener(view -> onBackClick(view));

        // Clients are installed before loadUrl, so the first page's progress and navigation
        // already go through them.
        setupWebClients();

        //load url
        webView.loadUrl(url);
    }

    private void onBackClick(View view) {
        handleBack();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed and nulled before super.onDestroy runs.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    protected void setupWebClients() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Same progress handling as the bridge fragment: 100 hides the bar, any other
                // value shows it and sets the progress.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!UrlUtils.isHttpUrl(url)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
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
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long
                    contentLength) {
                // Ignores downloads that arrive after the activity has been destroyed, when
                // starting anything would be pointless.
                if (isDestroyed()) {
                    return;
                }
                // Matches only on the text ending, so a query string after .apk sends the URL
                // through ACTION_VIEW.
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
        });
    }

    private void handleBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            // Set up only once; later back steps reuse the already visible button, whose tap
            // finishes the activity.
            if (closeButton == null) {
                closeButton = findView(R.id.base_actionbar_close);
                closeButton.setEnabled(true);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                ViewHelper.show(closeButton);
            }
        } else {
            finish();
        }
    }
}
