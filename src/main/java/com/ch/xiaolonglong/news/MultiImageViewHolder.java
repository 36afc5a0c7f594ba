/*
 * A news row holder for three-thumbnail items. The base binding sets the text and first image,
 * then bind looks up two further image views and loads thumbnail URLs 1 and 2 into them through
 * Glide.
 */
package com.ch.xiaolonglong.news;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.base.controller.BaseController;
import com.bumptech.glide.Glide;
import com.ch.xiaolonglong.R;

public class MultiImageViewHolder extends NewsViewHolder {

    public ImageView image2, image3;

    public MultiImageViewHolder(BaseController fragment, ViewGroup parent, int layoutId) {
        super(fragment, parent, layoutId);
    }

    @Override
    public void findViews() {
        super.findViews();
    }

    @Override
    public void bind(int pos) {
        super.bind(pos);
        // Reading indexes 1 and 2 requires each item to carry at least three thumbnail URLs.
        image2 = findView(R.id.news_image2);
        image3 = findView(R.id.news_image3);

        Glide.with(image2.getContext())
                .load(news.getThumbUrls().get(1))
                .into(image2);

        Glide.with(image3.getContext())
                .load(news.getThumbUrls().get(2))
                .into(image3);
    }
}
