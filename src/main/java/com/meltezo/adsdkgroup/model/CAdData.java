package com.meltezo.adsdkgroup.model;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import com.meltezo.adsdkgroup.callback.AdStatusListener;
import com.meltezo.adsdkgroup.callback.AdViewListener;

import java.util.List;

/**
 * A loaded feed ad of any network, as the app renders it.
 */
public interface CAdData {

    /**
     * Only DOWNLOAD changes tracking: show and click are then reported with isDownload true.
     */
    enum InteractionType {
        HTML, DOWNLOAD, DEEP_LINK
    }

    int getAdType();

    /**
     * The network's own ad object.
     */
    Object getAdEntity();

    int getMaterialType();

    String getTitle();

    String getDesc();

    String getSource();

    int getAdIcon();

    InteractionType getInteractionType();

    List<String> getImageUrls();

    String getImageUrl();

    /**
     * This is 1 or 2, with the meaning given at CAdBase.getRenderType.
     */
    int getRenderType();

    void registerClickView(Activity activity, ViewGroup container, List<View> clickView, List<View> needInitClickView);

    void setAdEventListener(AdViewListener adViewListener);

    /**
     * Told through onError when the ad is closed, disliked or fails to render.
     */
    void setDislikeListener(AdStatusListener listener);

    void recordImpression(View view);

    void handleClick(Activity activity, View view, Point[] points);

    void resume();

    void destroy();
}
