package com.android.base.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.base.util.Callback;

import java.util.List;

/**
 * 列表控件：下拉刷新 + 列表 + 滑到底部加载更多。
 * Holds a SwipeRefreshLayout wrapping the support RecyclerView; setup() and the setters chain.
 */
public class RecyclerView extends FrameLayout {

    private final SwipeRefreshLayout refreshLayout;
    private final android.support.v7.widget.RecyclerView listView;
    private ListAdapter adapter;
    private Callback loadMoreListener;
    private boolean loadMoreEnabled = true;
    private boolean loadingMore;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshLayout = new SwipeRefreshLayout(context);
        listView = new android.support.v7.widget.RecyclerView(context);
        refreshLayout.addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listView.addOnScrollListener(new android.support.v7.widget.RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(android.support.v7.widget.RecyclerView recyclerView, int dx, int dy) {
                // 滑到底部时加载更多
                if (dy >= 0 && !recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    /**
     * 初始化：下拉刷新在设置监听前关闭，加载更多打开
     */
    public RecyclerView setup() {
        refreshLayout.setEnabled(false);
        loadMoreEnabled = true;
        loadingMore = false;
        return this;
    }

    public RecyclerView setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setOnRefreshListener(listener);
        refreshLayout.setEnabled(listener != null);
        return this;
    }

    public RecyclerView setLoadMoreListener(Callback listener) {
        this.loadMoreListener = listener;
        return this;
    }

    public RecyclerView setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
        return this;
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void addItemDecoration(android.support.v7.widget.RecyclerView.ItemDecoration decoration) {
        listView.addItemDecoration(decoration);
    }

    public android.support.v7.widget.RecyclerView getListView() {
        return listView;
    }

    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    private void loadMore() {
        if (loadMoreListener == null || !loadMoreEnabled || loadingMore || refreshLayout.isRefreshing()) return;
        loadingMore = true;
        loadMoreListener.back();
    }

    /**
     * 按 viewType 创建 holder
     */
    public interface HolderFactory {
        BaseHolder back(ViewGroup parent, int viewType);
    }

    /**
     * 列表适配器：数据 + 默认 holder 工厂
     */
    public static class ListAdapter extends android.support.v7.widget.RecyclerView.Adapter<BaseHolder> {
        private final List data;
        private final HolderFactory factory;

        public ListAdapter(List data, HolderFactory factory) {
            this.data = data;
            this.factory = factory;
        }

        public List getData() {
            return data;
        }

        @Override
        public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        /**
         * 用默认工厂创建
         */
        public BaseHolder createHolder(ViewGroup parent, int viewType) {
            return buildHolder(factory, parent, viewType);
        }

        public BaseHolder buildHolder(HolderFactory factory, ViewGroup parent, int viewType) {
            return factory.back(parent, viewType);
        }

        @Override
        public void onBindViewHolder(BaseHolder holder, int position) {
            holder.adapter = this;
            if (!holder.viewsFound) {
                holder.viewsFound = true;
                holder.findViews();
            }
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }
    }

    /**
     * 列表项：findViews 查找控件，bind 绑定数据，点击时 openDetail
     */
    public abstract static class BaseHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
        ListAdapter adapter;
        boolean viewsFound;

        public BaseHolder(ViewGroup parent, int layoutId) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
            itemView.setOnClickListener(v -> openDetail(getAdapterPosition(), v.getId()));
        }

        public void findViews() {
        }

        public abstract void bind(int pos);

        public <T extends View> T findView(int id) {
            return itemView.findViewById(id);
        }

        @SuppressWarnings("unchecked")
        public <T> T getItem(int pos) {
            return (T) adapter.getData().get(pos);
        }

        /**
         * 点击列表项
         */
        public void openDetail(int pos, int viewId) {
        }
    }
}
