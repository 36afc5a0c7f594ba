/*
 * Gives one home UI variant's optional tab and colour resources. getColorRes falls back to the
 * theme colour.
 */
package com.ch.xiaolonglong.base;

import com.ch.xiaolonglong.model.HomeTab;

/**
 * 按开关状态提供首页 tab
 */
public interface TabSpec {

    int getIndex();

    /**
     * 需要显示的 tab，可为空
     */
    HomeTab getTab();

    /**
     * 主题色（颜色资源）
     */
    int getThemeColor();

    /**
     * 文字色（颜色资源）
     */
    int textColorRes();

    /**
     * 按钮色，同主题色
     */
    default int getColorRes() {
        return getThemeColor();
    }
}
