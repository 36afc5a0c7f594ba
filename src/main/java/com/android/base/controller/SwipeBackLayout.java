package com.android.base.controller;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Root of every controller: a drag from the left edge moves the page and, past a third of the
 * width, runs the swipe-back action. The same layout hosts the controller's overlays.
 */
public class SwipeBackLayout extends FrameLayout {
    private boolean enableGesture = true;
    private Runnable swipeBackAction;
    private final int edgeSize;
    private final int touchSlop;
    private float downX;
    private boolean fromEdge;

    public SwipeBackLayout(Context context) {
        super(context);
        // A 20dp strip, e.g. 60 px at density 3.
        edgeSize = (int) (20 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    void setSwipeBackAction(Runnable action) {
        swipeBackAction = action;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableGesture) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            // Only drags that start inside the left edge strip can swipe back.
            fromEdge = downX < edgeSize;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Takes the events over once the finger moves right past the slop; leftward or short
            // moves stay with the children.
            return fromEdge && ev.getX() - downX > touchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches not started at the edge behave as in a plain FrameLayout.
        if (!enableGesture || !fromEdge) {
            return super.onTouchEvent(ev);
        }
        // Clamped at 0 so the page never moves left of its place.
        float dx = Math.max(0, ev.getX() - downX);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveContent(dx);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                fromEdge = false;
                moveContent(0);
                // Past a third of the width, e.g. more than 360 px on a 1080 px wide layout;
                // CANCEL only resets the page.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && dx > getWidth() / 3f && swipeBackAction != null) {
                    swipeBackAction.run();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void moveContent(float dx) {
        // Every child moves, overlays included.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationX(dx);
        }
    }
}
