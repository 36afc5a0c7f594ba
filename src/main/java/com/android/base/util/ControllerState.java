package com.android.base.util;

import android.support.v4.app.Fragment;

/**
 * Whether a controller is gone: never added, being removed, or its activity is finishing.
 */
public class ControllerState {

    public static boolean isFinished(Fragment controller) {
        // Short-circuits in order, so a null controller or activity is never dereferenced.
        return controller == null || !controller.isAdded() || controller.isRemoving()
                || controller.getActivity() == null || controller.getActivity().isFinishing();
    }
}
