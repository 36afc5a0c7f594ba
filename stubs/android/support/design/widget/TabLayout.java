// Stand-in for the design library's TabLayout: a horizontal row of equal-width tabs showing their
// custom views; a click or Tab.select() selects a tab and tells the listeners.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private Tab selected;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public Tab newTab() {
        return new Tab(this);
    }

    public void addTab(Tab tab, boolean setSelected) {
        tab.position = tabs.size();
        tabs.add(tab);
        View view = tab.customView != null ? tab.customView : new View(getContext());
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        view.setOnClickListener(v -> tab.select());
        addView(view, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        if (setSelected) tab.select();
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public void removeAllTabs() {
        removeAllViews();
        tabs.clear();
        selected = null;
    }

    void selectTab(Tab tab) {
        List<OnTabSelectedListener> copy = new ArrayList<>(listeners);
        if (tab == selected) {
            for (OnTabSelectedListener l : copy) l.onTabReselected(tab);
            return;
        }
        Tab old = selected;
        selected = tab;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == tab.position);
        }
        if (old != null) {
            for (OnTabSelectedListener l : copy) l.onTabUnselected(old);
        }
        for (OnTabSelectedListener l : copy) l.onTabSelected(tab);
    }

    public static class Tab {
        private final TabLayout parent;
        private Object tag;
        private View customView;
        private int position = -1;

        Tab(TabLayout parent) {
            this.parent = parent;
        }

        public Tab setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Object getTag() {
            return tag;
        }

        /**
         * A custom view set after addTab is never shown in this stub. The library's Tab updates
         * its view when this is called.
         */
        public Tab setCustomView(View view) {
            this.customView = view;
            return this;
        }

        public View getCustomView() {
            return customView;
        }

        public int getPosition() {
            return position;
        }

        public void select() {
            if (position >= 0) parent.selectTab(this);
        }
    }
}
