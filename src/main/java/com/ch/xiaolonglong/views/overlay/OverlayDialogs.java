/*
 * Static helpers that build Overlay dialogs and show them on a controller's overlay host: a
 * notification-task prompt, a reading guide and a generic alert. Each show method creates the
 * overlay from a layout, binds its views in a callback, and shows it. showNotificationTask and
 * showReadGuide do nothing when the controller is not alive, while showAlert has no such check.
 * Both prompts share a "don't remind" toggle. Its selected state is saved to Pref only when the
 * confirm button is pressed while the toggle is visible and selected. Every dismissal goes through
 * dismiss.
 */
package com.ch.xiaolonglong.views.overlay;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.controller.BaseController;
import com.android.base.glide.ImageLoader;
import com.android.base.helper.Pref;
import com.android.base.util.Callback;
import com.android.base.util.ControllerUtil;
import com.android.base.util.StringUtils;
import com.android.base.view.ColorfulButton;
import com.android.base.view.Overlay;
import com.ch.xiaolonglong.R;
import com.ch.xiaolonglong.application.App;
import com.ch.xiaolonglong.common.StatusUiHolder;
import com.ch.xiaolonglong.common.util.analytics.Analytics;

public class OverlayDialogs {

    /**
     * Ignores null or not-added overlays, so handlers may call it more than once, for example
     * after the overlay is already gone.
     */
    public static void dismiss(Overlay dialog) {
        if (dialog != null && dialog.isAdded())
            dialog.dismiss();
    }


    /**
     * Returns the shown overlay so the caller can dismiss it later, or null when the controller is
     * not alive.
     */
    public static Overlay showNotificationTask( final BaseController controller,  final Callback callback,  final int type) {
        if (ControllerUtil.isAlive(controller))
            return Overlay.create(R.layout.overlay_notification_task)
                    .cancelable(false)
                    .bind((Overlay dialog, View view) ->
                            bindNotificationTask(type, controller, callback, dialog, view))
                    .show(controller.getOverlayHost());
       return null;
    }



    private static void bindNotificationTask(int type, BaseController controller, Callback callback, Overlay dialog, View view) {
        // Type 0 and type 1 pick the tracking events. Type 0 also stores the current time in Pref
        // synchronously through commit(). Any other type skips both.
        if (type == 0) {
            Pref.edit().putLong("", System.currentTimeMillis()).commit();
            Analytics.trackShow("");
        } else if (type == 1) {
            Analytics.trackShow("");
        }
        ImageView imageView = view.findViewById(R.id.headerImage);
        ImageLoader.with(controller)
                .request()
                .load(R.mipmap.notification_task_intro)
                .into(imageView);
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(dialog);
                if (type == 0) {
                    Analytics.trackClick("", "");
                } else if (type == 1) {
                    Analytics.trackClick("", "");
                }
            }
        });
        final TextView dontTip = view.findViewById(R.id.dontTip);
        // Type 1 hides the toggle, and because onNotificationConfirm requires isShown(), a hidden
        // toggle never saves the preference.
        if (type == 1) {
            dontTip.setVisibility(View.GONE);
        }
        dontTip.setOnClickListener(v -> toggleTip(dontTip, v));
        ColorfulButton button = view.findViewById(R.id.gotoReceive);
        // Normal and pressed colors come from the same status UI color resource, so the button
        // does not change color when pressed.
        button.setNormalColor(App.getInstance().getResources().getColor(StatusUiHolder.getStatusUi().getColorRes()));
        button.setPressedColor(App.getInstance().getResources().getColor(StatusUiHolder.getStatusUi().getColorRes()));
        button.setOnClickListener(v -> onNotificationConfirm(dontTip, callback, dialog, type, v));
    }

    private static void toggleTip(TextView view, View v) {
        view.setSelected(!view.isSelected());
        // The view's selected flag holds the toggle value, and the left drawable mirrors it.
        view.setCompoundDrawablesWithIntrinsicBounds(view.isSelected() ? R.mipmap.task_tip_yes : R.mipmap.task_tip_no, 0, 0, 0);
    }

    private static void onNotificationConfirm(TextView view, Callback callback, Overlay dialog, int type, View v) {
        // isShown() is also false when any ancestor is hidden, so the preference is saved only for
        // a toggle the user could see.
        if (view.isShown() && view.isSelected()) {
            Pref.edit().putBoolean("", true).commit();
            Analytics.trackClick("", "");
        }
        // The callback runs before the dismissal and is called without a null check, so the caller
        // must pass one.
        callback.back();
        dismiss(dialog);
        if (type == 0) {
            Analytics.trackClick("", "");
        } else if (type == 1) {
            Analytics.trackClick("", "");
        }
    }


    public static void showReadGuide(BaseController controller, Callback callback, String desc,int type) {
        if (ControllerUtil.isAlive(controller))
            Overlay.create(R.layout.overlay_read_guide)
                    .cancelable(false)
                    .bind((Overlay dialog, View view) ->
                            bindReadGuide(desc,type,callback,dialog,view))
                    .show(controller.getOverlayHost());
    }

    private static void bindReadGuide(String desc, int type, Callback callback, Overlay dialog, View view) {
        TextView titleText = view.findViewById(R.id.title);
        titleText.setText("");
        TextView descText = view.findViewById(R.id.descText);
        // A null desc is rendered as the text "null" by string concatenation.
        descText.setText("" + desc + "");


        final TextView dontTip = view.findViewById(R.id.dontTip);
        dontTip.setOnClickListener(v -> toggleTipSelection(dontTip, v));
        final ColorfulButton button = view.findViewById(R.id.gotoReceive);
        button.setNormalColor(App.getInstance().getResources().getColor(StatusUiHolder.getStatusUi().getColorRes()));
        button.setPressedColor(App.getInstance().getResources().getColor(StatusUiHolder.getStatusUi().getColorRes()));
        button.setOnClickListener(v -> onReadGuideConfirm(dontTip, type, dialog, callback, v));
        view.findViewById(R.id.close).setOnClickListener(v -> dismissOnClick(dialog, v));
    }

    private static void toggleTipSelection(TextView view, View v) {
        // Flips the toggle and swaps its drawable, the same way as toggleTip.
        view.setSelected(!view.isSelected());
        view.setCompoundDrawablesWithIntrinsicBounds(view.isSelected() ? R.mipmap.task_tip_yes : R.mipmap.task_tip_no, 0, 0, 0);
    }


    private static void onReadGuideConfirm(TextView view, int type, Overlay dialog, Callback callback, View v) {
        if (view.isShown() && view.isSelected()) {
            // The key is built from type, so each guide type keeps its own choice.
            Pref.edit().putBoolean("" + type, true).commit();
        }
        // Here the overlay is dismissed before the callback runs, and the callback may be null.
        dismiss(dialog);
        if (callback != null){
            callback.back();
        }
    }

    /**
     * Close only dismisses. It neither runs the callback nor saves the toggle.
     */
    private static void dismissOnClick(Overlay dialog, View v) {
       dismiss(dialog);
    }


    /**
     * There is no alive check here, so controller must be non-null and usable. cancelable is
     * passed straight to the overlay.
     */
    public static void showAlert( BaseController controller
            , final String title, final String desc, final String btnText, final boolean cancelable, final Callback callback) {
        Overlay.create(R.layout.overlay_alert).cancelable(cancelable).bind(new Overlay.ViewBinder() {
            @Override
            public void back(final Overlay dialog, View view) {
                final TextView titleView = view.findViewById(R.id.title);
                // An empty or null title leaves the title view at its layout default visibility.
                if (StringUtils.isNotEmpty(title)) {
                    titleView.setText(title);
                    titleView.setVisibility(View.VISIBLE);
                }
                ((TextView) view.findViewById(R.id.desc)).setText(Html.fromHtml(desc));
                final TextView btn = view.findViewById(R.id.btn);
                btn.setText(btnText);
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The root shares this listener, but the id check makes only the button
                        // act. Setting a listener on the root makes it clickable, so taps on the
                        // body are consumed and do nothing.
                        if (v.getId() == R.id.btn) {
                            if (callback != null) callback.back();
                            dismiss(dialog);
                        }
                    }
                };
                view.setOnClickListener(clickListener);
                btn.setOnClickListener(clickListener);
            }
        }).show(controller.getOverlayHost());

    }
}
