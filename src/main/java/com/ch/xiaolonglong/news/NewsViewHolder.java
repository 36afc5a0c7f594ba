/*
 * Base row holder for news items: findViews looks up the title, time, first image and source
 * views. bind fills them from the item at the given position and keeps that item in the news field
 * for subclasses. openDetail opens the item's share URL in a NewsDetailFragment through the owning
 * controller.
 */
package com.ch.xiaolonglong.news;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.controller.BaseController;
import com.android.base.view.RecyclerView;
import com.bumptech.glide.Glide;
import com.ch.xiaolonglong.R;
import com.ch.xiaolonglong.model.VmNews;

public abstract class NewsViewHolder extends RecyclerView.BaseHolder {

    public BaseController fragment;
    public TextView titleView;
    public ImageView imageView;

    public VmNews.NewsKH news;
    public TextView timeView, sourceView;

    public NewsViewHolder(BaseController fragment, ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void findViews() {
        // The layout passed in must contain all four ids.
        titleView = findView(R.id.news_title);
        timeView = findView(R.id.news_time);
        imageView = findView(R.id.news_image1);
        sourceView = findView(R.id.news_source);
    }

    @Override
    public void bind(int pos) {
        // news is set before the views are filled, so subclasses can read it after super.bind;
        // index 0 needs at least one thumbnail URL.
        news = getItem(pos);
        titleView.setText(news.getTitle());
        timeView.setText(news.getPubTimeText());
        Glide.with(imageView.getContext())
                .load(news.getThumbUrls().get(0))
                .into(imageView);
        sourceView.setText(news.uperName);
    }

    /**
     * 新闻详情
     */
    @Override
    public void openDetail(int pos, int viewId) {
        super.openDetail(pos, viewId);
        VmNews.NewsKH news = getItem(pos);
        fragment.open(NewsDetailFragment.newInstance(news.getShareUrl()));
    }
}
