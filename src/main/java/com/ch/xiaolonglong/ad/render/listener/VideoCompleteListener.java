/*
 * Called by VideoAdLoader's wrapper when the renderer it chose reports completion.
 */
package com.ch.xiaolonglong.ad.render.listener;

public abstract class VideoCompleteListener {
    /**
     * 完播
     */
    public abstract void onComplete();
}
