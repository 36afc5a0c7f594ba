package com.meltezo.adsdkgroup.model;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import com.meltezo.adsdkgroup.analytics.Analytics;
import com.meltezo.adsdkgroup.callback.AdStatusListener;
import com.meltezo.adsdkgroup.callback.AdViewListener;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Common part of the feed ad kinds: the wrapped network ad, the request it answered, the
 * listeners, and the show/click events sent to analytics.
 */
public abstract class CAdBase<T> implements CAdData {
    protected T adEntity;
    protected BaseAdRequestConfig config;
    /**
     * It starts with a listener-less instance, so show and click are tracked even if the app never
     * sets a listener.
     */
    protected AdEventListener eventListener = new AdEventListener(null);
    protected AdStatusListener dislikeListener;
    /**
     * The ad's texts and first image as the network gave them; empty when it gives none.
     */
    protected String title = "";
    protected String desc = "";
    protected String imageUrl = "";

    public CAdBase(T adEntity) {
        this(adEntity, null);
    }

    public CAdBase(T adEntity, BaseAdRequestConfig config) {
        this.adEntity = adEntity;
        this.config = config;
    }

    @Override
    public T getAdEntity() {
        return adEntity;
    }

    @Override
    public int getAdType() {
        // This is 0 when the ad has no request config.
        return config == null ? 0 : config.getAdType();
    }

    @Override
    public int getMaterialType() {
        return 0;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public String getSource() {
        return "";
    }

    @Override
    public int getAdIcon() {
        return 0;
    }

    @Override
    public InteractionType getInteractionType() {
        return InteractionType.HTML;
    }

    @Override
    public List<String> getImageUrls() {
        // A fresh list comes back on each call, holding the one image URL or nothing; a null or
        // empty URL is left out.
        List<String> urls = new ArrayList<>();
        String url = getImageUrl();
        if (url != null && !url.isEmpty()) {
            urls.add(url);
        }
        return urls;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * 1 = the app lays the ad out itself, 2 = the network renders a template.
     */
    @Override
    public int getRenderType() {
        return 1;
    }

    /**
     * This and the hooks below do nothing by default, and subclasses override what their network
     * supports.
     */
    @Override
    public void registerClickView(Activity activity, ViewGroup container, List<View> clickView, List<View> needInitClickView) {
    }

    @Override
    public void setAdEventListener(AdViewListener adViewListener) {
        // The new listener replaces the old one, which hears no more events.
        eventListener = new AdEventListener(adViewListener);
    }

    @Override
    public void setDislikeListener(AdStatusListener listener) {
        this.dislikeListener = listener;
    }

    protected void notifyDislike(int code, String msg) {
        if (dislikeListener != null) {
            dislikeListener.onError(code, msg);
        }
    }

    @Override
    public void recordImpression(View view) {
    }

    @Override
    public void handleClick(Activity activity, View view, Point[] points) {
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
    }

    /**
     * Reports one ad action ("show", "click") for the request; nothing without a request.
     */
    public static void track(String action, BaseAdRequestConfig config, boolean isDownload) {
        if (config == null) {
            return;
        }
        Analytics.trackAdEvent(action, config.getRequestPosid(), config.getAdid(), config.getAdPage(),
                config.getHitAdPostion(), isDownload, config.isDefaultAd(), config.isGoldPosition(), config.getAdType());
    }

    /**
     * Tracks the network's show and click events, then tells the app's listener if it set one.
     */
    public class AdEventListener {
        private final AdViewListener viewListener;

        AdEventListener(AdViewListener viewListener) {
            this.viewListener = viewListener;
        }

        public void onAdShow() {
            // The event is tracked first, whether or not the app set a listener.
            track("show", config, getInteractionType() == InteractionType.DOWNLOAD);
            if (viewListener != null) {
                viewListener.onShow();
            }
        }

        public void onAdClick(View view) {
            track("click", config, getInteractionType() == InteractionType.DOWNLOAD);
            if (viewListener != null) {
                viewListener.onClick();
            }
        }
    }
}
