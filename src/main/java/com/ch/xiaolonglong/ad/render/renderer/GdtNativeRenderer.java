/*
 * Fills a native ad layout inside the container from CAdDataGdtNative data. Title, description and
 * image go into optional views, and ad_container is registered as the click area together with
 * gdt_ad_container. Video material is also bound to gdt_mediaView with muted autoplay. Data of any
 * other class returns without touching the container. The text and image views are null-checked,
 * while the layout must provide the container and media views that are handed to the SDK.
 */
package com.ch.xiaolonglong.ad.render.renderer;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.base.controller.BaseController;
import com.android.base.helper.ViewHelper;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ch.xiaolonglong.R;
import com.ch.xiaolonglong.common.util.ImageUtils;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.CAdDataGdtNative;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class GdtNativeRenderer extends AdRenderer {
    /**
     * Passed to bindMediaView to receive playback events; every handler is empty, so nothing here
     * reacts to video start, completion or errors.
     */
    private NativeADMediaListener mediaListener = new NativeADMediaListener() {
        @Override
        public void onVideoInit() {
        }

        @Override
        public void onVideoLoading() {
        }

        @Override
        public void onVideoReady() {
        }

        @Override
        public void onVideoLoaded(int videoDuration) {
        }

        @Override
        public void onVideoStart() {
        }

        @Override
        public void onVideoPause() {
        }

        @Override
        public void onVideoResume() {
        }

        @Override
        public void onVideoCompleted() {
        }

        @Override
        public void onVideoStop() {
        }

        @Override
        public void onVideoClicked() {
        }

        @Override
        public void onVideoError(AdError error) {
        }
    };

    @Override
    public void render(CAdData cAdData, BaseController controller, ViewGroup container) {
        if (!(cAdData instanceof CAdDataGdtNative)) {
            return;
        }
        CAdDataGdtNative adDataGdtNative = (CAdDataGdtNative) cAdData;
        // Made visible before filling, since AdLoader hides the same container on errors and
        // dislikes.
        container.setVisibility(View.VISIBLE);
        NativeAdContainer gdtAdContainer = container.findViewById(R.id.gdt_ad_container);
        RelativeLayout adContainer = container.findViewById(R.id.ad_container);
        MediaView mediaView = container.findViewById(R.id.gdt_mediaView);
        final TextView title = container.findViewById(R.id.ad_title);
        final TextView description = container.findViewById(R.id.ad_desc);
        final ImageView imageView = container.findViewById(R.id.ad_image);
        final ImageView icon = container.findViewById(R.id.ad_icon);
        if (title != null) title.setText(adDataGdtNative.getTitle());
        if (description != null) description.setText(adDataGdtNative.getDesc());
        // imageUrl stays null for video material, whose image URL goes to loadImage instead; for
        // other material it holds the URL later fetched as a bitmap. For example, MATERIAL_VIDEO
        // leads to loadImage with the URL and intoBitmapTarget with null, while any other value
        // leads only to intoBitmapTarget with the URL.
        String imageUrl = null;
        int materialType = adDataGdtNative.getMaterialType();
        if (materialType == CAdDataGdtNative.MATERIAL_VIDEO) {
            ImageUtils.loadImage(controller, adDataGdtNative.getImageUrl(), imageView, false);
        } else {
            imageUrl = adDataGdtNative.getImageUrl();
        }
        if (imageView != null) {
            // The bitmap arrives asynchronously and is set on imageView when the request
            // completes.
            ImageUtils.intoBitmapTarget(controller.getActivity(), imageUrl, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> glideAnimation) {
                    imageView.setImageBitmap(resource);
                }
            });
        }
        // ad_container is the single entry in the click list passed to registerClickView together
        // with gdt_ad_container.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(adContainer);
        adDataGdtNative.registerClickView(controller.getActivity(), gdtAdContainer, null, clickViews);
        // The media view is shown only for video material; for other material its visibility is
        // left as the layout or an earlier render set it.
        if (materialType == CAdDataGdtNative.MATERIAL_VIDEO) {
            //设置gdt视频音频属性
            ViewHelper.show(mediaView);
            adDataGdtNative.getAdEntity().bindMediaView(
                    mediaView, new VideoOption.Builder()
                            .setAutoPlayMuted(true)
                            .setAutoPlayPolicy(1)
                            .build(), mediaListener);
        }
    }
}
