package com.android.base.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.android.base.helper.ActionBarHelper;
import com.ch.xiaolonglong.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * One page of the app (also known as BaseFragment). Its view is the layout of {@link #getLayoutId()}
 * under an optional title bar, inside a {@link SwipeBackLayout} that also hosts overlays. Pages are
 * stacked by the host activity's {@link Navigator}; a page may show child pages in a container of
 * its own layout with {@link #showFragment}.
 */
public abstract class BaseController extends Fragment {

    /**
     * Disposed in onDestroy(); RxJava disposes anything added to a disposed CompositeDisposable at
     * once.
     */
    protected final CompositeDisposable disposables = new CompositeDisposable();
    protected ActionBarHelper.ActionBar actionBar;

    /**
     * Filled by showFragment(); Navigator removes these together with this page. Entries are only
     * ever added in this class.
     */
    final List<BaseController> childPages = new ArrayList<>();
    private BaseController parentPage;
    private BaseController currentChild;

    private FragmentActivity hostActivity;
    private SwipeBackLayout rootView;
    private Loading loading;
    private boolean visible;
    /**
     * Cleared on delivery so that one listener gets a result at most once.
     */
    private ResultController.OnResultListener resultListener;
    /**
     * Reports RESULT_CANCELED with null data until setResult() is called.
     */
    private final ResultController.Result result = new ResultController.Result();

    public abstract int getLayoutId();

    /**
     * Called once the view exists; find and bind views here.
     */
    public void onInit() {
    }

    /**
     * @return true when the back press was consumed; by default the shown child page decides.
     */
    public boolean onBackPressed() {
        return currentChild != null && currentChild.onBackPressed();
    }

    /**
     * Reloads what the page shows; pages with data override it.
     */
    public void refresh() {
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    /**
     * Pages are stacked, so the root gets an opaque background unless the layout has one.
     */
    protected void applyBackground(View view) {
        if (view != null && view.getBackground() == null) {
            view.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a FragmentActivity; navigator() further needs a BaseActivity.
        hostActivity = (FragmentActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = new SwipeBackLayout(inflater.getContext());
        // A completed swipe acts like back: the page closes unless it consumes the press.
        rootView.setSwipeBackAction(() -> {
            if (!onBackPressed()) {
                close();
            }
        });
        LinearLayout column = new LinearLayout(inflater.getContext());
        column.setId(R.id.base_controller_column);
        column.setOrientation(LinearLayout.VERTICAL);
        // With no layout, an empty frame fills the column so that the title bar and overlays still
        // have a place.
        View content = getLayoutId() != 0 ? inflater.inflate(getLayoutId(), column, false) : new FrameLayout(inflater.getContext());
        // Height 0 with weight 1 lets the content take what is left below a title bar inserted at
        // index 0.
        column.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        rootView.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // rootView is new here and has no background, so it turns white unless applyBackground is
        // overridden.
        applyBackground(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs each time the view is created, including after it is recreated, so bind views again
        // here.
        onInit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden page, or one under a hidden parent, stays invisible when resumed.
        if (isShownOnScreen()) {
            setVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        setVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Being shown again only counts while resumed; otherwise onResume() decides.
        setVisible(isResumed() && isShownOnScreen());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // These wrap views of the old view; dropping them makes titleBar() and loading() build new
        // ones for the next view.
        actionBar = null;
        loading = null;
        rootView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    private boolean isShownOnScreen() {
        // Walks up the parents: a child is on screen only if no ancestor is hidden.
        return !isHidden() && (parentPage == null || parentPage.isShownOnScreen());
    }

    private void setVisible(boolean show) {
        // Callbacks fire only on a change, so repeated pauses or hides don't repeat onInvisible().
        if (visible != show) {
            visible = show;
            if (show) {
                onVisible();
            } else {
                onInvisible();
            }
        }
        // Passed down even without a change so the current child follows its parent; a hidden
        // child stays invisible.
        if (currentChild != null && currentChild.isResumed()) {
            currentChild.setVisible(show && !currentChild.isHidden());
        }
    }

    public View findView(int id) {
        // Null between onDestroyView() and the next onCreateView().
        return rootView == null ? null : rootView.findViewById(id);
    }

    public View rootView() {
        return rootView;
    }

    public FragmentActivity getHostActivity() {
        return hostActivity;
    }

    /**
     * The host activity (the support Fragment of this version has no getContext()).
     */
    public Context getContext() {
        return hostActivity;
    }

    /**
     * The layout covering this page that overlays are added to.
     */
    public ViewGroup getOverlayHost() {
        return rootView;
    }

    public Navigator navigator() {
        // Only valid while attached to a BaseActivity.
        return ((BaseActivity) hostActivity).navigator();
    }

    /**
     * Opens next above this page.
     *
     * @return this page, so that {@code open(next).close()} leaves only next.
     */
    public BaseController open(BaseController next) {
        navigator().open(next);
        return this;
    }

    public void close() {
        navigator().close(this);
    }

    public void replace(BaseController next) {
        // Open first: closing first would empty the stack and finish the activity when this is the
        // only page.
        open(next);
        close();
    }

    /**
     * Shows page in the container containerId of this page's layout, hiding the page shown there
     * before; firstShow skips the fade.
     */
    public void showFragment(BaseController page, int containerId, boolean firstShow) {
        FragmentTransaction transaction = hostActivity.getSupportFragmentManager().beginTransaction();
        if (!firstShow) {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        }
        // Showing the current page again keeps it shown; only a different page is hidden.
        if (currentChild != null && currentChild != page) {
            transaction.hide(currentChild);
        }
        // A page is added once and then only shown and hidden, so it keeps its view and state.
        if (childPages.contains(page)) {
            transaction.show(page);
        } else {
            // The parent link makes visibility and removal follow this page.
            page.parentPage = this;
            childPages.add(page);
            transaction.add(containerId, page);
        }
        currentChild = page;
        // Allows state loss so a call after onSaveInstanceState doesn't throw; the change may then
        // be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Gives the page its arguments bundle before it is opened.
     */
    public BaseController prepare() {
        // Existing arguments are kept; call this before open().
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        return this;
    }

    public ActionBarHelper.ActionBar titleBar() {
        if (actionBar == null) {
            actionBar = ActionBarHelper.create(this);
        }
        return actionBar;
    }

    public void initTitleBar() {
        titleBar();
    }

    public void setTitleVisible(boolean show) {
        // Hiding a bar that doesn't exist yet doesn't create one.
        if (actionBar != null || show) {
            titleBar().setVisible(show);
        }
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return rootView;
    }

    public void setSwipeBackEnabled(boolean enabled) {
        if (rootView != null) {
            // Before the view exists this does nothing, and the value isn't kept for the next
            // view.
            rootView.setEnableGesture(enabled);
        }
    }

    public Loading loading() {
        if (loading == null) {
            loading = new Loading();
        }
        return loading;
    }

    public void exitApp() {
        if (hostActivity != null) {
            hostActivity.finish();
        }
    }

    public BaseController withResultListener(ResultController.OnResultListener listener) {
        resultListener = listener;
        return this;
    }

    public void setResult(int code, Object data) {
        result.code = code;
        result.data = data;
    }

    void deliverResult() {
        ResultController.OnResultListener listener = resultListener;
        // Cleared before the call so a listener that closes this page again can't receive the
        // result twice.
        resultListener = null;
        if (listener != null) {
            listener.back(result);
        }
    }

    /**
     * A spinner over the page that also swallows touches while shown.
     */
    public class Loading {
        private View view;

        public void show() {
            // Without a view nothing can be covered; when already shown, covers are never stacked.
            if (rootView == null || view != null) {
                return;
            }
            FrameLayout cover = new FrameLayout(rootView.getContext());
            // Clickable so touches stop here instead of reaching the page below.
            cover.setClickable(true);
            cover.addView(new ProgressBar(rootView.getContext()),
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // Added last, so it lies above the column and its title bar.
            rootView.addView(cover, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view = cover;
        }

        public void hide() {
            // The cover may already have been detached together with an old view.
            if (view != null && view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view = null;
        }
    }
}
