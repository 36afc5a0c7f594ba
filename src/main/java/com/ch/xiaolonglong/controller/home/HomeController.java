/*
 * Runs the home screen: a bottom TabLayout whose tabs come from TabMenu, and a content area
 * showing one cached page per tab. onInit sets up the tab listener and the page cache before
 * refreshTabs builds the tabs, because selecting a tab calls showPage right away. Events received
 * through StatEvent's registration switch tabs or rebuild them when the tab restrictions change.
 * Picking the lucky tab hides its red dot and saves today's day in preferences, and refreshTabs
 * shows the dot again on a later day. An update check runs once at startup.
 */
package com.ch.xiaolonglong.controller.home;

import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.android.base.controller.BaseController;
import com.android.base.helper.Pref;
import com.android.base.helper.TimeHelper;
import com.android.base.helper.ViewHelper;
import com.android.base.net.error.NetError;
import com.ch.xiaolonglong.R;
import com.ch.xiaolonglong.application.App;
import com.ch.xiaolonglong.common.TabMenu;
import com.ch.xiaolonglong.common.util.StatEvent;
import com.ch.xiaolonglong.common.util.analytics.Analytics;
import com.ch.xiaolonglong.controller.MainActivity;
import com.ch.xiaolonglong.model.HomeTab;
import com.ch.xiaolonglong.news.NewsListFragment;
import com.ch.xiaolonglong.remote.api.UserApi;
import com.ch.xiaolonglong.remote.callback.BaseObserver;
import com.ch.xiaolonglong.remote.model.VmVersion;
import com.ch.xiaolonglong.utils.DrawableUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页Fragment
 */

public class HomeController extends BaseController {

    /**
     * 选中过的的tab
     */
    private HomeTab selectedTab;

    /**
     * 启动时初始选中的tab；
     */
    private HomeTab initialTab;

    /**
     * 默认显示第几个
     */
    private int defaultTabIndex;

    //页面数
    private int pageCreateCount;

    /**
     * 底部tab
     */
    private TabLayout tabLayout;

    /**
     * 抽奖tab上的小红点
     */
    private View pointerView;

    /**
     * 最近创建的页面
     */
    private BaseController currentPage;

    /**
     * One page per tab, created on first selection and reused afterwards, so switching tabs keeps
     * each page's state.
     */
    private Map<HomeTab, BaseController> pageCache;

    //tab提供器
    private TabMenu tabProvider;

    public static HomeController createDefault() {
        return newInstance(null);
    }

    /**
     * 创建首页Fragment
     *
     * @param selectedTab 选中的一级Tab
     */
    public static HomeController newInstance(HomeTab selectedTab) {
        HomeController controller = new HomeController();
        // initialTab is set after prepare; a null tab, as from createDefault, means the first tab
        // is selected.
        controller.prepare();
        controller.initialTab = selectedTab;
        return controller;
    }

    @Override
    public void onInit() {
        getSwipeBackLayout().setEnableGesture(false);
        //获取底部tab选项
        tabLayout = (TabLayout) findView(R.id.home_tab);

        // Matched by StatEvent.unregister in onDestroy.
        StatEvent.register(this);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                HomeTab homeTab = (HomeTab) tab.getTag();
                if (homeTab == null) return;
                //更新图标
                refreshTabIcons(tab.getPosition());
                //显示当前的页面
                showPage(homeTab);
                // Saved so a RESTRICT_CHANGE rebuild can reselect the current tab.
                selectedTab = homeTab;

                //抽奖页显示，移除小红点
                if (homeTab == HomeTab.LUCKY) {
                    if (pointerView != null) {
                        ViewHelper.hide(pointerView);
                    }
                    // Storing today's day keeps the red dot hidden until the day changes;
                    // refreshTabs compares against this value.
                    Pref.edit().putInt("open_lucky_day", TimeHelper.get().today()).apply();
                }

                Analytics.trackClick("home", homeTab.getLabel());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Must exist before refreshTabs, because its tab select calls showPage and getOrCreatePage
        // at once.
        pageCache = new HashMap<>();
        refreshTabs();
        checkVersion();
    }

    //更新tab图标
    private void refreshTabIcons(int position) {
        try {
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                TextView textView = tab.getCustomView().findViewById(R.id.home_tab_text);
                // Only the tab at the given position gets the selected icon from DrawableUtil; the
                // rest get their plain icon. Any failure here, such as a tab without a custom
                // view, is reported to the crash reporting library instead of crashing.
                textView.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        position == i ? DrawableUtil.getSelectedDrawable(((HomeTab) tab.getTag()).getIconRes()) :
                                App.getInstance().getResources().getDrawable(((HomeTab) tab.getTag()).getIconRes())
                        , null, null);
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * 刷新一级tab，如果发生变化，重置底部tab
     */
    public synchronized void refreshTabs() {

        // Returns before onInit has found the tab layout, so early event calls do nothing.
        if (tabLayout == null) return;

        boolean refresh;
        // The first call always rebuilds; later calls rebuild only when TabMenu.refresh reports a
        // change.
        if (tabProvider == null) {
            tabProvider = new TabMenu();
            refresh = true;
        } else {
            //判断是否需要重置
            refresh = tabProvider.refresh();
        }

        if (refresh) {
            //重置所有tab
            if (tabLayout.getTabCount() > 0) {
                tabLayout.removeAllTabs();
            }
            defaultTabIndex = tabProvider.getTabCount();
            TabLayout.Tab tab = null;
            for (HomeTab homeTab : tabProvider.getTabs()) {
                final TabLayout.Tab newTab = tabLayout.newTab()
                        .setTag(homeTab)
                        .setCustomView(createTabView(homeTab));
                // Tabs are added unselected so only the one select call below fires the listener.
                tabLayout.addTab(newTab, false);
                // Matches by enum identity; if initialTab is null or not among the new tabs, the
                // first tab is selected.
                if (initialTab == homeTab) {
                    tab = newTab;
                }
            }
            if (tab != null) {
                tab.select();
            } else {
                //当没有选中的tab时，默认第一个选中的tab
                tabLayout.getTabAt(0).select();
            }
        }

        //今天未打开过抽奖页，显示小红点
        if (Pref.getInt("open_lucky_day") != TimeHelper.get().today()) {
            if (pointerView != null) {
                ViewHelper.show(pointerView);
            }
        }
    }

    private void showPage(HomeTab tab) {
        //第一次创建页面时为true
        showFragment(getOrCreatePage(tab), R.id.home_pager, pageCreateCount == 1);
    }

    private BaseController getOrCreatePage(HomeTab tab) {

        BaseController fragment = pageCache.get(tab);
        // A cached page is returned as is and does not change pageCreateCount or currentPage.
        if (fragment != null) return fragment;

        ++pageCreateCount;

        switch (tab) {
            case TASK:
                fragment = TaskController.newInstance(this);
                break;
            case LUCKY:
                fragment = LuckyController.newInstance(this);
                break;
            case GAME:
                fragment = GameController.newInstance(this);
                break;
            case ME:
                fragment = MeController.newInstance(this);
                break;
            case ME2:
                fragment = Me2Controller.newInstance(this);
                break;
            case DRAGON:
                fragment = DragonController.newInstance(this);
                break;
            case LOOK:
                fragment = NewsListFragment.newInstance();
                break;
            default:
                // Any tab with no case of its own falls back to a MeController.
                fragment = MeController.newInstance(this);
                break;
        }

        currentPage = fragment;
        pageCache.put(tab, fragment);
        return fragment;
    }

    /**
     * 外部可以指定选中哪个Tab
     */
    public void selectTab(final HomeTab tab) {
        selectTab(tab, false);
    }

    /**
     * 外部可以指定选中哪个Tab，延迟100ms执行
     */
    public void selectTab(final HomeTab tab, final boolean fromStart) {
        // Without a root view the selection cannot be posted, so the request is dropped.
        if (rootView() == null) return;
        // The selection runs 100 ms later; if no tab carries the requested value, nothing is
        // selected.
        rootView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tabLayout != null) {
                    final int count = tabLayout.getTabCount();
                    for (int i = 0; i < count; i++) {
                        final TabLayout.Tab tabAt = tabLayout.getTabAt(i);
                        if (tabAt != null && tabAt.getTag() == tab) {
                            //跳转标签
                            tabAt.select();
                            return;
                        }

                    }
                }
            }
        }, 100);
    }

    private View createTabView(HomeTab tab) {
        String tabName = tab.getLabel();
        int imageRes = tab.getIconRes();
        if (tab == HomeTab.LUCKY) {
            // The lucky tab uses a layout with a red-dot view, kept in pointerView for the show
            // and hide calls.
            View view = ViewHelper.inflate(R.layout.home_tab_view_pointer, tabLayout);
            TextView textView = view.findViewById(R.id.home_tab_text);
            pointerView = view.findViewById(R.id.home_tab_pointer);
            textView.setText(tabName);
            //顶部呈现 (左，上，右，下）
            textView.setCompoundDrawablesWithIntrinsicBounds(0, imageRes, 0, 0);
            return view;
        } else {
            View view = ViewHelper.inflate(R.layout.home_tab_view, tabLayout);
            TextView textView = view.findViewById(R.id.home_tab_text);
            textView.setText(tabName);
            //顶部呈现
            textView.setCompoundDrawablesWithIntrinsicBounds(0, imageRes, 0, 0);
            return view;
        }
    }


    /**
     * Delivered on the main thread, so the tab changes can touch views directly; unknown event
     * strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventArrive(String type) {
        switch (type) {
            case "openWalk":
                selectTab(HomeTab.GAME);
                break;
            case "openLucky":
                selectTab(HomeTab.LUCKY);
                break;
            case "openTask":
                selectTab(HomeTab.TASK);
                break;
            case "openMe":
                selectTab(HomeTab.ME);
                break;
            case "RESTRICT_CHANGE":
                // Keeps the current tab as the one to reselect after the tab set is rebuilt.
                initialTab = selectedTab;
                refreshTabs();
                break;
        }
    }

    private void checkVersion() {
        UserApi.getInstance().checkUpdate().subscribe(new BaseObserver(disposables) {
            @Override
            public void onSuccess(Object result) {
                // Assumes the result is a VmVersion; a null result shows nothing.
                showVersion((VmVersion) result);
            }

            public void showVersion(VmVersion update) {
                if (update != null) {
                    update.show((MainActivity) HomeController.this.getHostActivity());
                }
            }

            @Override
            public void handleError(NetError e) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StatEvent.unregister(this);
    }

    @Override
    protected void applyBackground(View view) {
        // Only a view with no background is made transparent; an existing background is left
        // alone.
        if (view != null && view.getBackground() == null) {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.home;
    }
}
