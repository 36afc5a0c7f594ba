/*
 * Picks the TabSpec for the home status UI and keeps it in a static field. The constructor chooses
 * the implementation and assigns the field. getStatusUi runs FACTORY.init() when the field is
 * unset, and the SingletonController decides which bundle reaches create.
 */
package com.ch.xiaolonglong.common;

import android.os.Bundle;

import com.android.base.controller.SingletonController;
import com.ch.xiaolonglong.base.TabSpec;
import com.ch.xiaolonglong.tabs.spec.DefaultTabSpec;
import com.ch.xiaolonglong.tabs.spec.StatusTabSpec;

public class StatusUiHolder {
    private static TabSpec statusUi;

    private StatusUiHolder(Bundle bundle) {
        // A null bundle or a true "status_ui_for_bundle" flag gives StatusTabSpec; for example, a
        // bundle without the key gives DefaultTabSpec.
        boolean useStatusUi = bundle == null || bundle.getBoolean("status_ui_for_bundle");
        if (useStatusUi) {
            statusUi = new StatusTabSpec();
        } else {
            statusUi = new DefaultTabSpec();
        }
    }

    public static TabSpec getStatusUi() {
        if (statusUi == null) {
            FACTORY.init();
        }
        return statusUi;
    }

    public static SingletonController<StatusUiHolder> FACTORY = new SingletonController<StatusUiHolder>() {
        @Override
        protected StatusUiHolder create(Bundle bundle) {
            return new StatusUiHolder(bundle);
        }
    };


}
