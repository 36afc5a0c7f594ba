package com.ch.xiaolonglong.remote.model;

import com.android.base.helper.download.ApkDownloader;
import com.android.base.util.StringUtils;
import com.android.base.view.CommonPopupDialog;
import com.ch.xiaolonglong.controller.MainActivity;
import com.ch.xiaolonglong.model.BaseVm;

/** Answer of the update check: the server compares the app's version with its newest. */
public class VmVersion extends BaseVm {
    public boolean needUpdate;
    public int versionCode;
    public String versionName;
    public String content;
    public String downloadUrl;

    public boolean hasUpdate() {
        // An update with no download URL counts as none, since there would be nothing to fetch.
        return needUpdate && StringUtils.isNotEmpty(downloadUrl);
    }

    /** Asks whether to upgrade when there is an update. */
    public void show(MainActivity activity) {
        // Safe to call after every check; it does nothing when there is no update.
        if (!hasUpdate()) return;
        CommonPopupDialog.create(content).withCancelButton().withConfirmButton()
                .onConfirm(() -> startUpgrade(activity)).show(activity);
    }

    /** Downloads the new APK (the downloader installs it when done). */
    public void startUpgrade(MainActivity activity) {
        ApkDownloader.getInstance().download(downloadUrl);
    }
}
