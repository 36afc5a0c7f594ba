/*
 * A news row holder for three-thumbnail items. After the base binding fills the text and first
 * image, bind finds two more image views and loads the second and third thumbnail URLs into them
 * with Glide.
 */
package com.ch.xiaolonglong.news;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.base.controller.BaseController;
import com.bumptech.glide.Glide;
import com.ch.xiaolonglong.R;

public class MultiImageCardViewHolder extends NewsViewHolder {

    public ImageView image2, image3;

    public MultiImageCardViewHolder(BaseController fragment, ViewGroup parent, int layoutId) {
        super(fragment, parent, layoutId);
    }

    @Override
    public void findViews() {
        super.findViews();
    }

    @Override
    public void bind(int pos) {
        super.bind(pos);

        // Indexes 1 and 2 are read, so items need at least three thumbnail URLs.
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
