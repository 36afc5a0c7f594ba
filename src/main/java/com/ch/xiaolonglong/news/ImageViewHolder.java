/*
 * A news row holder that uses only the base binding of title, time, source and first thumbnail, in
 * whatever layout it is given.
 */
package com.ch.xiaolonglong.news;

import android.view.ViewGroup;

import com.android.base.controller.BaseController;

public class ImageViewHolder extends NewsViewHolder {

    public ImageViewHolder(BaseController fragment, ViewGroup parent, int layoutId) {
        super(fragment, parent, layoutId);
    }

    @Override
    public void findViews() {
        super.findViews();
    }

    @Override
    public void bind(int pos) {
        super.bind(pos);
    }
}
