/*
 * Shows a news feed in a list that supports pull-to-refresh and loading more. Both gestures, and
 * the first display, call loadNews, which fetches from NewsApi and either replaces or extends the
 * shared news list before notifying the adapter. Each item's thumb type picks the row holder and
 * layout, and every row gets a divider from NewsDividerDecoration. Back follows a
 * press-twice-to-exit rule.
 */
package com.ch.xiaolonglong.news;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ViewGroup;

import com.android.base.controller.BaseController;
import com.android.base.helper.ToastHelper;
import com.android.base.net.error.NetError;
import com.android.base.util.Callback;
import com.android.base.view.RecyclerView;
import com.ch.xiaolonglong.R;
import com.ch.xiaolonglong.model.VmNews;
import com.ch.xiaolonglong.remote.api.NewsApi;
import com.ch.xiaolonglong.remote.callback.BaseObserver;

import java.util.ArrayList;
import java.util.List;

public class NewsListFragment extends BaseController {
    private RecyclerView newsList;
    /**
     * The adapter's own data list: it is created inside the setAdapter call, and loadNews edits it
     * in place and then calls notifyDataSetChanged.
     */
    private List<VmNews.NewsKH> news;
    /**
     * Static, so the time of the last back press is shared by every instance of this screen.
     */
    public static long lastBackPressTime;

    public static NewsListFragment newInstance() {
        return new NewsListFragment();
    }

    @Override
    public void onInit() {
        // 初始化列表
        newsList = (RecyclerView) findView(R.id.news);
        newsList.addItemDecoration(new NewsDividerDecoration());
        newsList.setup()
                .setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadNews(true);
                    }
                })
                .setLoadMoreListener(new Callback() {
                    @Override
                    public void back() {
                        loadNews(false);
                    }
                })
                .setAdapter(new RecyclerView.ListAdapter(news = new ArrayList<>(), new RecyclerView.HolderFactory() {
            @Override
            public RecyclerView.BaseHolder back(ViewGroup parent, int viewType) {
                return new ImageViewHolder(NewsListFragment.this, parent, R.layout.image);
            }
        }) {
            @Override
            public RecyclerView.BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Creation is routed through createHolder so the view type switch below applies.
                return createHolder(parent, viewType);
            }

            @Override
            public RecyclerView.BaseHolder createHolder(ViewGroup parent, int viewType) {
                // Types 1 and 3 both use the image_multi layout, with the card holder and the
                // plain three-image holder respectively. Type 2 gives a single image with
                // image_large. Any other type goes to the base createHolder.
                switch (viewType) {
                    case 1:
                        return buildHolder(new RecyclerView.HolderFactory() {
                            @Override
                            public RecyclerView.BaseHolder back(ViewGroup parent, int viewType) {
                                return new MultiImageCardViewHolder(NewsListFragment.this, parent, R.layout.image_multi);
                            }
                        }, parent, viewType);
                    case 2:
                        return buildHolder(new RecyclerView.HolderFactory() {
                            @Override
                            public RecyclerView.BaseHolder back(ViewGroup parent, int viewType) {
                                return new ImageViewHolder(NewsListFragment.this, parent, R.layout.image_large);
                            }
                        }, parent, viewType);
                    case 3:
                        return buildHolder(new RecyclerView.HolderFactory() {
                            @Override
                            public RecyclerView.BaseHolder back(ViewGroup parent, int viewType) {
                                return new MultiImageViewHolder(NewsListFragment.this, parent, R.layout.image_multi);
                            }
                        }, parent, viewType);
                    default:
                        return super.createHolder(parent, viewType);
                }
            }

            @Override
            public int getItemViewType(int position) {
                // The view type is the item's thumb type, so an item whose type is 1 or 3 needs
                // three thumbnail URLs.
                return ((VmNews.NewsKH) getData().get(position)).getThumbType();
            }
        });
        // The first load is not a refresh, so its items are appended to the empty list.
        loadNews(false);
    }

    private void loadNews(final boolean refresh) {
        // Both indicators are switched on for either kind of load and switched off when it ends.
        newsList.setRefreshing(true);
        newsList.setLoadingMore(true);
        // The request is the same for refresh and load more; only the refresh flag decides whether
        // existing items are dropped before the new ones are appended.
        NewsApi.getInstance().fetchNews("").subscribe(new BaseObserver(disposables) {
            @Override
            public void onSuccess(Object o) {
                handleNews((List<VmNews.NewsKH>) o);
            }

            /**
             * 刷新或者加载更多的场景判断，对数据进行处理
             */
            public void handleNews(List<VmNews.NewsKH> news) {
                newsList.setRefreshing(false);
                newsList.setLoadingMore(false);
                if (refresh) {
                    NewsListFragment.this.news.clear();
                }
                NewsListFragment.this.news.addAll(news);
                newsList.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void handleError(NetError error) {
                super.handleError(error);
                // On failure the list keeps its items and only the indicators are cleared.
                newsList.setRefreshing(false);
                newsList.setLoadingMore(false);
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        handleBackPress();
        // The press is always consumed; handleBackPress decides whether the app exits.
        return true;
    }

    public void handleBackPress() {
        // 再按一次返回退出应用
        long currentPressTime = System.currentTimeMillis();
        // Two presses at most 1000 ms apart exit. For example, presses at 10,000 and 10,800 ms
        // exit, while a press at 11,500 after one at 10,000 only shows the toast. The time is
        // stored after every press, so each toast starts a new window.
        if (currentPressTime - lastBackPressTime <= 1000) {
            exitApp();
        } else {
            ToastHelper.show("再按一次返回退出应用");
        }
        lastBackPressTime = currentPressTime;
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_news;
    }
}
