package com.android.base.controller;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of controllers shown in one activity's container: the top one is shown, the ones
 * below are hidden. Closing the last one finishes the activity.
 */
public class Navigator {
    private final FragmentActivity activity;
    private final int containerId;
    private final List<BaseController> stack = new ArrayList<>();

    public Navigator(FragmentActivity activity, int containerId) {
        this.activity = activity;
        this.containerId = containerId;
    }

    public BaseController top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    public int size() {
        return stack.size();
    }

    public void open(BaseController controller) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // The previous top is only hidden, keeping its view and state for when it comes back.
        BaseController top = top();
        if (top != null) {
            transaction.hide(top);
        }
        stack.add(controller);
        transaction.add(containerId, controller);
        transaction.commitAllowingStateLoss();
    }

    public void close(BaseController controller) {
        // Read before removal; closing a page below the top leaves the shown page as it is.
        boolean wasTop = controller == top();
        boolean inStack = stack.remove(controller);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // Child pages are removed in the same transaction as their parent.
        remove(transaction, controller);
        BaseController top = top();
        if (wasTop && top != null) {
            transaction.show(top);
        }
        transaction.commitAllowingStateLoss();
        // Delivered after the stack is updated, so the listener already sees the new top.
        controller.deliverResult();
        // Only when this call emptied the stack; closing a page that isn't stacked never finishes
        // the activity.
        if (inStack && stack.isEmpty() && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Removes every controller without finishing the activity, so a new one can be opened next.
     */
    public void clear() {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // Unlike close(), no results are delivered and no page is shown.
        for (BaseController controller : stack) {
            remove(transaction, controller);
        }
        stack.clear();
        transaction.commitAllowingStateLoss();
    }

    private void remove(FragmentTransaction transaction, BaseController controller) {
        // Recursive, so grandchildren are removed as well.
        for (BaseController page : controller.childPages) {
            remove(transaction, page);
        }
        transaction.remove(controller);
    }
}
