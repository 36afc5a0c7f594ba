package com.ch.xiaolonglong.views.dialog.reward;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.controller.BaseController;
import com.android.base.util.Callback;
import com.android.base.view.Overlay;
import com.ch.xiaolonglong.R;

/**
 * Shows a granted reward: the amount, a line of text and one button that runs the callback.
 */
public class RewardDialog {

    private Overlay overlay;
    private ImageView button;

    public static RewardDialog show(BaseController controller, int amount, String text, Callback callback) {
        RewardDialog dialog = new RewardDialog();
        dialog.overlay = Overlay.create(R.layout.dialog_reward)
                .bind((overlay, view) -> dialog.bindView(view, amount, text, callback))
                .show(controller.getOverlayHost());
        return dialog;
    }

    private void bindView(View view, int amount, String text, Callback callback) {
        ((TextView) view.findViewById(R.id.reward_amount)).setText(String.valueOf(amount));
        ((TextView) view.findViewById(R.id.reward_text)).setText(text);
        // The button exists only once bindView has run, and setButtonImage does nothing before
        // that.
        button = view.findViewById(R.id.reward_button);
        button.setOnClickListener(v -> {
            // The overlay is dismissed before the callback runs, and a null callback just closes
            // it.
            overlay.dismiss();
            if (callback != null) callback.back();
        });
        // The close view only dismisses and never runs the callback.
        view.findViewById(R.id.close).setOnClickListener(v -> overlay.dismiss());
    }

    public RewardDialog setButtonImage(int resId) {
        if (button != null) button.setImageResource(resId);
        return this;
    }
}
