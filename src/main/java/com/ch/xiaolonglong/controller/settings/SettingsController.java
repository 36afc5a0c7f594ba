/*
 * Settings screen. onInit binds every row to this click listener, shows a fixed version, starts
 * loadLatestVersion and arms the hidden gesture that opens EasterEggController from two views.
 * loadLatestVersion keeps the checkUpdate result in latestVersion, which the upgrade row reads
 * later. onVisible restyles the logout row each time the screen shows, based on App.isWxUnbound.
 * onClick uses the same check to choose between opening login directly and confirming a logout.
 */
package com.ch.xiaolonglong.controller.settings;

import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.base.config.AppConfigHolder;
import com.android.base.controller.BaseController;
import com.android.base.glide.ImageCache;
import com.android.base.helper.BackgroundTask;
import com.android.base.helper.ClipboardHelper;
import com.android.base.helper.TaskRunner;
import com.android.base.helper.ToastHelper;
import com.android.base.helper.ViewHelper;
import com.android.base.helper.download.DownloadConfig;
import com.android.base.net.error.NetError;
import com.android.base.util.Callback;
import com.android.base.view.CommonPopupDialog;
import com.android.base.x5.X5Cache;
import com.ch.xiaolonglong.R;
import com.ch.xiaolonglong.application.App;
import com.ch.xiaolonglong.common.util.ApiUrls;
import com.ch.xiaolonglong.common.util.DataManager;
import com.ch.xiaolonglong.common.util.analytics.Analytics;
import com.ch.xiaolonglong.controller.MainActivity;
import com.ch.xiaolonglong.controller.login.LoginFragment;
import com.ch.xiaolonglong.remote.api.UserApi;
import com.ch.xiaolonglong.remote.callback.BaseObserver;
import com.ch.xiaolonglong.remote.model.VmVersion;
import com.ch.xiaolonglong.support_tech.browser.BridgeBrowserFragment;

import java.io.File;

/**
 * 功能：系统设置
 */
public class SettingsController extends BaseController implements View.OnClickListener {
    private TextView upgradeView;
    private TextView logoutView;
    /**
     * Null until checkUpdate succeeds and still null after a failure because handleError does
     * nothing, in which case tapping the upgrade row only shows a toast.
     */
    private VmVersion latestVersion;
    private String trackingSource;

    public static SettingsController newInstance() {
        SettingsController fragment = new SettingsController();
        return fragment;
    }


    @Override
    public void onInit() {
        titleBar().setTitle("");
        TextView userInfoView = (TextView) findView(R.id.user_info);
        RelativeLayout contactUs = (RelativeLayout) findView(R.id.contact_us);
        TextView clearCache = (TextView) findView(R.id.clear_cache);
        RelativeLayout upgradeContainer = (RelativeLayout) findView(R.id.upgrade_container);
        TextView aboutView = (TextView) findView(R.id.about);
        TextView qqGroupView = (TextView) findView(R.id.qq_group);
        TextView agreementView = (TextView) findView(R.id.agreement);
        TextView privacyView = (TextView) findView(R.id.privacy);
        upgradeView = (TextView) findView(R.id.upgrade);
        logoutView = (TextView) findView(R.id.logout);
        qqGroupView.setText(AppConfigHolder.getConfig().getQqGroup() + "");
        userInfoView.setOnClickListener(this);
        contactUs.setOnClickListener(this);
        clearCache.setOnClickListener(this);
        upgradeContainer.setOnClickListener(this);
        aboutView.setOnClickListener(this);
        agreementView.setOnClickListener(this);
        privacyView.setOnClickListener(this);
        logoutView.setOnClickListener(this);

        String version = "1.0.2";
        // Fixed literal, same as in AboutController; applyVersion may later replace this text when
        // an update exists.
        upgradeView.setText(String.format("", version));

        loadLatestVersion();
        // egg_view1 arms the gesture and egg_view2 must then be touched within 3000 ms to open the
        // hidden screen.
        EasterEggController.bindTouchListeners(this, findView(R.id.egg_view1), findView(R.id.egg_view2));
    }

    private void loadLatestVersion() {
        // The observer is raw, so onSuccess receives Object and casts it to VmVersion.
        UserApi.getInstance().checkUpdate().subscribe(new BaseObserver(disposables) {
            @Override
            public void onSuccess(Object data) {
                applyVersion((VmVersion) data);
            }

            @Override
            public void handleError(NetError exception) {
            }

            public void applyVersion(VmVersion vmVersion) {
                latestVersion = vmVersion;
                // The row text changes only when an update exists; otherwise it keeps the version
                // text set in onInit.
                if (latestVersion.hasUpdate()) {
                    upgradeView.setText("");
                }
            }
        });
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // The null check skips restyling when the view has not been bound by onInit yet.
        if (logoutView != null) {
            logoutView.setText("");
            // This styling uses the same App.isWxUnbound check as the logout branch in onClick, so
            // the row's look matches what a tap will do.
            if (App.isWxUnbound()) {
                ViewHelper.emphasize(logoutView);
            } else {
                ViewHelper.deemphasize(logoutView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about:
                open(AboutController.newInstance());
                Analytics.trackClick("", "");
                break;
            case R.id.contact_us:
                ClipboardHelper.copy(AppConfigHolder.getConfig().getQqGroup());
                ToastHelper.show("");
                Analytics.trackClick("", "");
                break;
            case R.id.clear_cache:
                // The image cache is cleared here, while the download directory on external
                // storage is cleared in a background task because that is file work; the toast
                // below appears before that task finishes.
                ImageCache.get().clear();
                TaskRunner.submit(new BackgroundTask() {
                    @Override
                    protected void doWork() {
                        // The path is the external storage root, a separator, then
                        // DownloadConfig.dirName.
                        String extStorage = Environment.getExternalStorageDirectory() + File.separator + DownloadConfig.dirName;
                        ImageCache.get().clearDirectory(extStorage, false);
                    }
                });
                X5Cache.clear(App.getInstance().getApplicationContext(), false);//清理webView的缓存
                DataManager.get().clearConfig();
                // Config and data held by DataManager are both dropped, so later screens must
                // reload them.
                DataManager.get().clearData();
                ToastHelper.show("");
                Analytics.trackClick("", "");
                break;
            case R.id.agreement:
                BridgeBrowserFragment bridgeBrowserFragment = BridgeBrowserFragment.newInstance(ApiUrls.buildApiUrl("agreement.html"));
                open(bridgeBrowserFragment);
                Analytics.trackClick("", "");
                break;
            case R.id.privacy:
                BridgeBrowserFragment fragment = BridgeBrowserFragment.newInstance(ApiUrls.buildApiUrl("privacy.html"));
                open(fragment);
                Analytics.trackClick("", "");
                break;
            case R.id.upgrade_container:
                // Both checks are needed: latestVersion is null while the check is pending or
                // after it failed. The cast assumes the host is MainActivity and throws
                // ClassCastException for any other host.
                if (latestVersion != null && latestVersion.hasUpdate()) {
                    latestVersion.startUpgrade((MainActivity) getHostActivity());
                } else {
                    ToastHelper.show("\u5f53\u524d\u5df2\u7ecf\u662f\u6700\u65b0\u7248\u672c\uff01");
                }
                break;
            case R.id.logout:
                // When unbound, login opens straight away with no confirmation and no logout.
                if (App.isWxUnbound()) {
                    LoginFragment loginFragment = LoginFragment.newInstance();
                    open(loginFragment);
                } else {
                    CommonPopupDialog.create("你确定要退出" + AppConfigHolder.getConfig().getAppNameCn() + "")
                            .withCancelButton().withConfirmButton().onConfirm(new Callback() {
                        @Override
                        public void back() {
                            // Logout, then clearing the navigator, then opening login leaves login
                            // as the only screen, so back cannot return to signed-in pages.
                            App.logout();
                            navigator().clear();
                            LoginFragment loginFragment = LoginFragment.newInstance(false);
                            open(loginFragment);
                        }
                    }).show(getHostActivity());
                }
                // Tracked for both branches at tap time, before the dialog's outcome is known.
                Analytics.trackClick("", trackingSource);
                break;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.settings;
    }

}
