package com.ch.xiaolonglong.news;

import com.android.base.controller.BaseController;
import com.android.base.jsbridge.origin.BridgeWebViewNative;
import com.ch.xiaolonglong.R;

/**
 * Shows one news article in a bridge web view; the URL is given at creation.
 */
public class NewsDetailFragment extends BaseController {

    public BridgeWebViewNative webView;

    public static NewsDetailFragment newInstance(String url) {
        NewsDetailFragment fragment = new NewsDetailFragment();
        fragment.prepare().getArguments().putString("url", url);
        return fragment;
    }

    @Override
    public void onInit() {
        initTitleBar();
        webView = (BridgeWebViewNative) findView(R.id.browser_js_web);
        // The url is kept in the arguments, so a fragment the system rebuilds loads it too.
        webView.loadUrl(getArguments().getString("url"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_detail;
    }
}
