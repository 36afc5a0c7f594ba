package com.ch.xiaolonglong.tabs.spec;

import com.ch.xiaolonglong.R;
import com.ch.xiaolonglong.base.TabSpec;
import com.ch.xiaolonglong.model.HomeTab;

/**
 * 新样式：合并页后加好运 tab，好运主题色
 */
public class StatusTabSpec implements TabSpec {

    @Override
    public int getIndex() {
        return 1;
    }

    @Override
    public HomeTab getTab() {
        // Unlike DefaultTabSpec, this style supplies a tab besides its own theme and text colors.
        return HomeTab.LUCKY;
    }

    @Override
    public int getThemeColor() {
        return R.color.theme_status;
    }

    @Override
    public int textColorRes() {
        return R.color.text_status;
    }
}
