package com.android.base.helper;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * View visibility, density and inflation helpers.
 */
public final class ViewHelper {
    /** Display density (px per dp), set by init(). */
    public static float scale = 1f;

    private ViewHelper() {
    }

    public static void init() {
        // Resources.getSystem() gives display metrics without a Context.
        scale = Resources.getSystem().getDisplayMetrics().density;
    }

    public static void show(View... views) {
        setVisibility(View.VISIBLE, views);
    }

    public static void hide(View... views) {
        setVisibility(View.GONE, views);
    }

    /**
     * Null entries are skipped.
     */
    private static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    /** Bold and fully opaque. */
    public static void emphasize(TextView view) {
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setAlpha(1f);
    }

    /** Normal weight and dimmed. */
    public static void deemphasize(TextView view) {
        view.setTypeface(Typeface.DEFAULT);
        // Half opacity; emphasize() sets it back to 1.
        view.setAlpha(0.5f);
    }

    public static int dp2px(float dp) {
        // Rounds to nearest: 10 dp at density 2.75 is 27.5, plus 0.5 gives 28 px. Reads density
        // directly rather than scale.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** Inflates with the parent's layout params, without adding to it. */
    public static View inflate(int layoutId, ViewGroup parent) {
        // attachToRoot false: the parent only supplies LayoutParams; the caller adds the view.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }
}
