/*
 * Binds one lucky card row in a recycler list. findViews caches the image, title and icon views.
 * bind stores the item for the position in lucky and fills those views from it, and openDetail
 * hands the tapped item to the controller. Subclasses read lucky after calling this bind.
 */
package com.ch.xiaolonglong.views.lucky;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.view.RecyclerView;
import com.ch.xiaolonglong.R;
import com.ch.xiaolonglong.common.util.ImageUtils;
import com.ch.xiaolonglong.common.util.analytics.Analytics;
import com.ch.xiaolonglong.controller.home.LuckyController;
import com.ch.xiaolonglong.remote.model.VmLuckyIndex;

public class LuckyCardHolder extends RecyclerView.BaseHolder {

    LuckyController controller;

    ImageView image;
    TextView title;
    ImageView icon;
    /**
     * Replaced on every bind and null until the first one.
     */
    protected VmLuckyIndex.VmLucky lucky;

    public LuckyCardHolder(LuckyController controller, ViewGroup parent, int resId) {
        super(parent, resId);
        this.controller = controller;
    }

    @Override
    public void findViews() {
        image = findView(R.id.image);
        title = findView(R.id.title);
        icon = findView(R.id.icon);
    }

    @Override
    public void bind(int pos) {
        lucky = getItem(pos);
        // The card picture loads from the item's url, with the controller passed to ImageUtils.
        ImageUtils.loadImage(controller, lucky.url, image, false);

        // Type 1 gets the diamond icon and every other type gets the gold icon. The title shows
        // num in both cases.
        if (lucky.type == 1) {
            title.setText("" + lucky.num);
            icon.setImageResource(R.mipmap.lucky_diamond_icon);
        } else {
            this.title.setText("" + lucky.num);
            icon.setImageResource(R.mipmap.lucky_gold_icon);
        }
    }

    @Override
    public void openDetail(int pos, int msgCode) {
        // The item is read again by position instead of using the lucky field.
        final VmLuckyIndex.VmLucky luck = getItem( pos);

        controller.openCard(luck);

        // Type 0 and every other type go to separate tracking calls.
        if (luck.type == 0) {
            Analytics.trackClick("", "");
        } else {
            Analytics.trackClick("", "");
        }
    }
}
