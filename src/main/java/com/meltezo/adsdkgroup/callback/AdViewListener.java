/*
 * Callbacks for an ad view: shown, handed its View in onViewShown, clicked and closed.
 */
package com.meltezo.adsdkgroup.callback;

import android.view.View;

public interface AdViewListener {
    void onShow();

    void onViewShown(View view);

    void onClick();

    void onClose();
}
