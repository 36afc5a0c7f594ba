package com.android.base.view;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A dialog-like layer: the layout is inflated into the host (a controller's overlay host or an
 * activity's content) on a dimmed background covering it. A cancelable overlay closes on back or on a tap outside its layout.
 */
public class Overlay {

    /**
     * Binds the inflated layout; called once when the overlay is shown.
     */
    public interface ViewBinder {
        void back(Overlay overlay, View view);
    }

    private static final int DIM_COLOR = 0x99000000;

    private final int layoutId;
    private boolean cancelable = true;
    private ViewBinder binder;
    private Runnable showListener;
    private Runnable dismissListener;
    private FrameLayout container;

    private Overlay(int layoutId) {
        this.layoutId = layoutId;
    }

    public static Overlay create(int layoutId) {
        return new Overlay(layoutId);
    }

    public Overlay cancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public Overlay bind(ViewBinder binder) {
        this.binder = binder;
        return this;
    }

    public Overlay onShow(Runnable listener) {
        this.showListener = listener;
        return this;
    }

    public Overlay onDismiss(Runnable listener) {
        this.dismissListener = listener;
        return this;
    }

    public Overlay show(ViewGroup host) {
        if (host == null || isAdded()) {
            return this;
        }
        container = new FrameLayout(host.getContext());
        container.setBackgroundColor(DIM_COLOR);
        container.setClickable(true);
        container.setOnClickListener(v -> {
            if (cancelable) dismiss();
        });
        container.setFocusableInTouchMode(true);
        container.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) return false;
            if (cancelable && event.getAction() == KeyEvent.ACTION_UP) dismiss();
            return true;
        });

        View view = LayoutInflater.from(host.getContext()).inflate(layoutId, container, false);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (params.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
            params.gravity = Gravity.CENTER;
        }
        // taps on the layout itself must not reach the dimmed background
        view.setClickable(true);
        container.addView(view, params);
        if (binder != null) {
            binder.back(this, view);
        }
        host.addView(container, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.requestFocus();
        if (showListener != null) {
            showListener.run();
        }
        return this;
    }

    public void dismiss() {
        if (!isAdded()) {
            return;
        }
        ((ViewGroup) container.getParent()).removeView(container);
        container = null;
        if (dismissListener != null) {
            dismissListener.run();
        }
    }

    public boolean isAdded() {
        return container != null && container.getParent() != null;
    }
}
