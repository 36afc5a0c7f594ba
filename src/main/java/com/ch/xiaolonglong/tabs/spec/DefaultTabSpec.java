package com.ch.xiaolonglong.tabs.spec;

import com.ch.xiaolonglong.R;
import com.ch.xiaolonglong.base.TabSpec;
import com.ch.xiaolonglong.model.HomeTab;

/**
 * 默认样式：不加 tab，默认主题色
 */
public class DefaultTabSpec implements TabSpec {

    @Override
    public int getIndex() {
        return 1;
    }

    @Override
    public HomeTab getTab() {
        // Null means this style adds no tab, so callers must handle a missing tab.
        return null;
    }

    @Override
    public int getThemeColor() {
        return R.color.theme_default;
    }

    @Override
    public int textColorRes() {
        return R.color.text_default;
    }
}
