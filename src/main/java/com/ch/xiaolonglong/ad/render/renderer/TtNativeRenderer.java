/*
 * Fills a native ad layout in the container from CAdDataTTAdNative data: description and title
 * text, a fixed icon resource, and the image URL loaded as a bitmap into ad_image. Every view is
 * looked up by id and skipped when absent, so partial layouts work. Data of any other class
 * returns before the container is made visible.
 */
package com.ch.xiaolonglong.ad.render.renderer;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.controller.BaseController;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ch.xiaolonglong.R;
import com.ch.xiaolonglong.ad.render.listener.VideoCompleteListener;
import com.ch.xiaolonglong.common.util.ImageUtils;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.CAdDataTTAdNative;
import com.meltezo.adsdkgroup.model.video.CAdVideoData;

public class TtNativeRenderer extends AdRenderer {
    @Override
    public void render(CAdData cAdData, BaseController controller, ViewGroup container) {
        if (!(cAdData instanceof CAdDataTTAdNative)) {
            return;
        }
        CAdDataTTAdNative adDataTTNative = (CAdDataTTAdNative) cAdData;
        // Shown first because AdLoader hides this container on errors and dislikes.
        container.setVisibility(View.VISIBLE);
        TextView title = container.findViewById(R.id.ad_title);
        TextView description = container.findViewById(R.id.ad_desc);
        final ImageView imageView = container.findViewById(R.id.ad_image);
        final ImageView icon = container.findViewById(R.id.ad_icon);

        if (description != null) description.setText(adDataTTNative.getDesc());
        if (title != null) title.setText(adDataTTNative.getTitle());
        if (icon != null) {
            // The icon is always the bundled resource, not an image taken from the ad data.
            icon.setImageResource(R.mipmap.ad_icon_tt_new);
        }
        if (imageView != null) {
            // The image is loaded asynchronously, and the bitmap is set when the request
            // completes, after render has returned.
            ImageUtils.intoBitmapTarget(controller.getActivity(), adDataTTNative.getImageUrl(), new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> glideAnimation) {
                    imageView.setImageBitmap(resource);
                }
            });
        }
    }

    @Override
    public void render(CAdVideoData cAdData, BaseController controller, VideoCompleteListener completeListener) {

    }
}
