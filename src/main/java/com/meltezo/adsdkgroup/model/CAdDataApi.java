/*
 * Adapts an AdEntity.AdInfo to the CAdBase contract, reading title, description, source and images
 * from its ext block and deriving the material and interaction types from ext and apiType.
 * registerClickView fits each click view with a touch listener and a click listener. The touch
 * listener stores the latest down and up coordinates in shared fields that getPoint returns. The
 * click listener forwards clicks to eventListener, but only once setBaseFragment has supplied a
 * fragment. recordImpression lets the base class act first and then reports the show to the same
 * listener.
 */
package com.meltezo.adsdkgroup.model;

import android.app.Activity;
import android.graphics.Point;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.meltezo.adsdkgroup.callback.AdViewListener;
import com.meltezo.adsdkgroup.util.ListUtil;
import com.meltezo.adsdkgroup.util.StringUtil;

import java.util.List;

public class CAdDataApi extends CAdBase<AdEntity.AdInfo> {

    public CAdDataApi(AdEntity.AdInfo adInfo) {
        super(adInfo);
    }

    @Override
    public int getMaterialType() {
        // Passes styles 101, 201 and 301 through and maps any other value to 101, so style 0 gives
        // 101. ext is read without a check, so it must be set.
        if (101 == adEntity.ext.style) {
            return 101;
        } else if (201 == adEntity.ext.style) {
            return 201;
        } else if (301 == adEntity.ext.style) {
            return 301;
        } else {
            return 101;
        }
    }

    @Override
    public String getTitle() {
        // A null or empty title falls back to the content text, so getTitle and getDesc can return
        // the same string.
        return StringUtil.isNotEmpty(adEntity.ext.title) ? adEntity.ext.title : adEntity.ext.content;
    }

    @Override
    public String getDesc() {
        return adEntity.ext.content;
    }

    @Override
    public String getSource() {
        return adEntity.ext.adSource;
    }

    @Override
    public int getAdIcon() {
        return 0;
    }

    @Override
    public CAdData.InteractionType getInteractionType() {
        // Deep link wins only when a URL is present and the open type is the string "0"; otherwise
        // API_CPD means download and everything else opens as HTML.
        if (StringUtil.isNotEmpty(adEntity.ext.deeplinkUrl) && "0".equals(adEntity.ext.deeplinkOpenType)) {
            return CAdData.InteractionType.DEEP_LINK;
        } else if (adEntity.apiType == AdInfo3rd.API_CPD) {
            return CAdData.InteractionType.DOWNLOAD;
        } else {
            return CAdData.InteractionType.HTML;
        }
    }

    @Override
    public int getAdType() {
        return 1009;
    }

    @Override
    public List<String> getImageUrls() {
        return adEntity.ext.imgUrl;
    }

    @Override
    public String getImageUrl() {
        // Returns the first image URL, or an empty string when the list is null or empty.
        return ListUtil.isNotEmpty(adEntity.ext.imgUrl) ? adEntity.ext.imgUrl.get(0) : "";
    }

    @Override
    public int getRenderType() {
        return 1;
    }

    /**
     * These points are overwritten on every touch of any registered view. getPoint returns these
     * same objects, so callers also see later touches.
     */
    private Point pointDown = new Point();
    private Point pointUp = new Point();

    @Override
    public void registerClickView(final Activity activity, ViewGroup container, List<View> clickView, final List<View> needInitClickView) {

        // Records the touch-down position (view-relative) and the touch-up position (screen-relative)
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    pointDown.x = (int) motionEvent.getX();
                    pointDown.y = (int) motionEvent.getY();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    pointUp.x = (int) motionEvent.getRawX();
                    pointUp.y = (int) motionEvent.getRawY();

                }
                // Returning false leaves the event unconsumed, so the click listener below still
                // fires.
                return false;
            }
        };

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are ignored until setBaseFragment has been given a non-null fragment.
                if (baseFragment == null) {
                    return;
                }
                if (eventListener != null) {
                    eventListener.onAdClick(view);
                }
            }
        };

        // Every view shares the same two listener instances, so the recorded points come from
        // whichever view was touched last.
        for (View v : clickView) {
            v.setOnTouchListener(onTouchListener);
            v.setOnClickListener(clickListener);
        }
    }

    private Fragment baseFragment;

    public void setBaseFragment(Fragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    @Override
    public void setAdEventListener(AdViewListener adViewListener) {
        super.setAdEventListener(adViewListener);
    }

    @Override
    public void recordImpression(View view) {
        super.recordImpression(view);
        // The listener is told only after the base class has handled the impression.
        if (eventListener!=null){
            eventListener.onAdShow();
        }
    }

    private boolean autoClick = true;

    public void setAutoClick(boolean autoClick) {
        this.autoClick = autoClick;
    }

    public Point[] getPoint() {
        return new Point[]{pointDown, pointUp};
    }

    @Override
    public void handleClick(Activity activity, View view, Point[] points) {
        super.handleClick(activity, view, points);
    }
}
