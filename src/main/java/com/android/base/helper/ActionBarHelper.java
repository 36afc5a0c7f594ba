package com.android.base.helper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.base.controller.BaseController;
import com.ch.xiaolonglong.R;

/**
 * The title bar of a controller (layout base_actionbar): back button, title, close button and a
 * right button.
 */
public class ActionBarHelper {

    /**
     * Binds the title bar of the controller's layout, or puts one at the top of the controller.
     * Back defaults to the activity's back press.
     */
    public static ActionBar create(final BaseController controller) {
        // A layout may bring its own bar with this id; that bar is used as is.
        View bar = controller.findView(R.id.base_actionbar);
        if (bar == null) {
            // Needs the view built by onCreateView(); before that findView() returns null.
            ViewGroup column = (ViewGroup) controller.findView(R.id.base_controller_column);
            bar = LayoutInflater.from(column.getContext()).inflate(R.layout.base_actionbar, column, false);
            // Index 0 puts the bar above the content, which takes the remaining height.
            column.addView(bar, 0);
        }
        ActionBar actionBar = new ActionBar(bar);
        // Goes through the activity so back here behaves like the back key: the top controller
        // decides first.
        actionBar.setBackListener(v -> controller.getHostActivity().onBackPressed());
        return actionBar;
    }

    public static class ActionBar {
        private final View view;

        ActionBar(View view) {
            this.view = view;
        }

        public ActionBar setTitle(CharSequence title) {
            ((TextView) view.findViewById(R.id.base_actionbar_title)).setText(title);
            return this;
        }

        public ActionBar setBackListener(View.OnClickListener listener) {
            view.findViewById(R.id.base_actionbar_up).setOnClickListener(listener);
            return this;
        }

        public ActionBar setRightButtonListener(View.OnClickListener listener) {
            View right = view.findViewById(R.id.base_actionbar_right);
            // Setting a listener also makes the button visible.
            right.setVisibility(View.VISIBLE);
            right.setOnClickListener(listener);
            return this;
        }

        public ActionBar hideRightButton() {
            view.findViewById(R.id.base_actionbar_right).setVisibility(View.GONE);
            return this;
        }

        public ActionBar setVisible(boolean visible) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }

        public View findView(int id) {
            return view.findViewById(id);
        }
    }
}
