/*
 * Bridge browser variant with a layout without an action bar; returning null from createActionBar
 * skips title updates and the close-button reveal, while back still walks web history.
 */
package com.ch.xiaolonglong.support_tech.browser;

import com.android.base.helper.ActionBarHelper;
import com.ch.xiaolonglong.R;

public class NoActionBarBrowserFragment extends BridgeBrowserFragment {
    public static NoActionBarBrowserFragment newInstance(String url) {
        NoActionBarBrowserFragment fragment = new NoActionBarBrowserFragment();
        fragment.url = url;
        fragment.prepare();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.browser_no_actionbar;
    }

    @Override
    protected ActionBarHelper.ActionBar createActionBar() {
        return null;
    }
}
