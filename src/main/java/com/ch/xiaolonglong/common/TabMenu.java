/*
 * Builds the home tab list from the "ui_status" preference. The new layout is GAME, an optional
 * status tab, TASK and ME; the old layout is LOOK, DRAGON and ME2. refresh is synchronized and
 * reports whether the UI must be rebuilt. That happens on the first build, or when the status tab
 * changes in the new layout. getTabs returns the live list, which refresh rebuilds in place.
 */
package com.ch.xiaolonglong.common;

import com.android.base.helper.Pref;
import com.android.base.util.Lists;
import com.ch.xiaolonglong.application.App;
import com.ch.xiaolonglong.model.HomeTab;

import java.util.ArrayList;
import java.util.List;

public class TabMenu {
    private List<HomeTab> tabs = new ArrayList<>();
    private HomeTab currentTab;

    public TabMenu() {
        refresh();
    }

    public List<HomeTab> getTabs() {
        return tabs;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public synchronized boolean refresh() {
        //是否需要重新刷新界面
        boolean needUpdate=Lists.isEmpty(tabs);
        clearTabs();
        tabs.clear();
        boolean ui_status = Pref.getBoolean("ui_status", false);
        if (ui_status) {
            //新样式
            tabs.add(HomeTab.GAME);
            HomeTab statusTab =StatusUiHolder.getStatusUi().getTab();
            // Restricted users get no lucky tab.
            if (App.isUserRestricted() && (statusTab == HomeTab.LUCKY)) {
                statusTab = null;
            }
            // A changed status tab means the UI has to be rebuilt.
            if (statusTab != currentTab) {
                currentTab = statusTab;
                needUpdate = true;
            }
            if (currentTab != null) {
                tabs.add(currentTab);
            }
            tabs.add(HomeTab.TASK);
            tabs.add(HomeTab.ME);
        } else {
            //旧样式
            tabs.add(HomeTab.LOOK);
            tabs.add(HomeTab.DRAGON);
            tabs.add(HomeTab.ME2);
        }
        return needUpdate;
    }

    private void clearTabs() {
    }
}
