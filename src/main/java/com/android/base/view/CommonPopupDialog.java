package com.android.base.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.base.util.Callback;
import com.ch.xiaolonglong.R;

/**
 * A small message dialog with optional cancel and confirm buttons, shown as an {@link Overlay}.
 */
public class CommonPopupDialog {

    private final CharSequence text;
    /**
     * Both buttons are hidden unless requested.
     */
    private boolean cancelButton;
    private boolean confirmButton;
    private Callback confirmCallback;

    private CommonPopupDialog(CharSequence text) {
        this.text = text;
    }

    public static CommonPopupDialog create(CharSequence text) {
        return new CommonPopupDialog(text);
    }

    public CommonPopupDialog withCancelButton() {
        cancelButton = true;
        return this;
    }

    public CommonPopupDialog withConfirmButton() {
        confirmButton = true;
        return this;
    }

    public CommonPopupDialog onConfirm(Callback callback) {
        confirmCallback = callback;
        return this;
    }

    public Overlay show(Activity activity) {
        // The overlay goes onto the activity's content frame.
        ViewGroup host = activity.findViewById(android.R.id.content);
        return Overlay.create(R.layout.common_popup_dialog)
                .bind(this::bindView)
                .show(host);
    }

    private void bindView(Overlay overlay, View view) {
        ((TextView) view.findViewById(R.id.popup_text)).setText(text);
        View cancel = view.findViewById(R.id.popup_cancel);
        cancel.setVisibility(cancelButton ? View.VISIBLE : View.GONE);
        // Cancel only dismisses; it never calls the confirm callback.
        cancel.setOnClickListener(v -> overlay.dismiss());
        View confirm = view.findViewById(R.id.popup_confirm);
        confirm.setVisibility(confirmButton ? View.VISIBLE : View.GONE);
        confirm.setOnClickListener(v -> {
            // Dismissed before the callback runs.
            overlay.dismiss();
            // onConfirm is optional.
            if (confirmCallback != null) confirmCallback.back();
        });
    }
}
