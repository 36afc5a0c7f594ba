package com.android.base.controller;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Activity base: sets the layout of {@link #getLayoutId()} (none keeps the window's own content
 * frame), lets the view of {@link #rootViewId()} fit the system bars, runs {@link #onInit()} and
 * stacks controllers in {@link #getContentViewId()}.
 */
public abstract class BaseActivity extends FragmentActivity {
    private Navigator navigator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of 0 skips setContentView, so the window's own content frame becomes the
        // container.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        // Runs only when a root id is given and that view exists; a missing view is skipped.
        if (rootViewId() != 0) {
            View root = findView(rootViewId());
            if (root != null) {
                root.setFitsSystemWindows(true);
            }
        }
        // Created before onInit() so that subclasses can open their first controller there.
        navigator = new Navigator(this, getContentViewId());
        onInit();
    }

    public void onInit() {
    }

    public int getLayoutId() {
        return 0;
    }

    public int rootViewId() {
        return 0;
    }

    /**
     * The container controllers are opened into.
     */
    public int getContentViewId() {
        return android.R.id.content;
    }

    public View findView(int id) {
        return findViewById(id);
    }

    public Navigator navigator() {
        return navigator;
    }

    /**
     * Back goes to the top controller first; one that does not consume it is closed, the last one
     * with the activity.
     */
    @Override
    public void onBackPressed() {
        // With an empty stack the activity handles back itself.
        BaseController top = navigator.top();
        if (top == null) {
            super.onBackPressed();
        } else if (!top.onBackPressed()) {
            navigator.close(top);
        }
    }
}
