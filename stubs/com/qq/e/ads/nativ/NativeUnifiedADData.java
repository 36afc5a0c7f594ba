// Stand-in for the GDT (Tencent) ad SDK's NativeUnifiedADData: binding to a view exposes it and makes the click
// views report clicks; a video creative plays in the bound MediaView.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

import standin.ads.AdUnion;

public class NativeUnifiedADData extends AdUnion.Ad<NativeADEventListener> {

    NativeUnifiedADData(AdUnion.Creative creative) {
        super(creative);
    }

    public String getTitle() {
        return creative.title;
    }

    public String getDesc() {
        return creative.desc;
    }

    public String getImgUrl() {
        return creative.imageUrl;
    }

    /** 2 = video, 1 = image. */
    public int getAdPatternType() {
        return creative.isVideo() ? 2 : 1;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickViews) {
        if (clickViews != null) {
            for (View v : clickViews) {
                if (v != null) {
                    v.setOnClickListener(view -> tell(NativeADEventListener::onADClicked));
                }
            }
        }
        // Exposure is reported here whether or not the container is on screen, unlike the GDT SDK.
        AdUnion.MAIN.post(() -> tell(NativeADEventListener::onADExposed));
    }

    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener media) {
        if (!creative.isVideo()) return;
        media.onVideoInit();
        media.onVideoLoaded(creative.videoDuration * 1000);
        AdUnion.play(creative, new AdUnion.Player() {
            @Override
            public void onStart() {
                media.onVideoStart();
            }

            @Override
            public void onEnd() {
                media.onVideoCompleted();
            }
        });
    }

    public void resume() {
    }

    public void destroy() {
        listener = null;
    }
}
