package com.ch.xiaolonglong.news;

import com.android.base.controller.BaseFragment;
import com.android.base.jsbridge.BridgeWebView;
import com.ch.xiaolonglong.R;

/**
 * Shows one news article in a bridge web view; the URL is given at creation.
 */
public class NewsDetailFragment extends BaseFragment {

    private String url;
    public BridgeWebView webView;

    public static NewsDetailFragment newInstance(String url) {
        NewsDetailFragment fragment = new NewsDetailFragment();
        fragment.url = url;
        return fragment;
    }

    @Override
    public void init() {
        initTitleBar();
        webView = (BridgeWebView) findView(R.id.browser_js_web);
        // The url comes only from newInstance; a fragment built another way loads null.
        webView.loadPage(url);
    }

    @Override
    public int getLayout() {
        return R.layout.news_detail;
    }
}
