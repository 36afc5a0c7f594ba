/*
 * Hidden debug screen reached through a two-step touch gesture on another controller.
 * bindTouchListeners makes one view store a timestamp in the static lastTapTime and the other open
 * this controller if it is touched within 3000 ms of that. Once open, onInit binds the views,
 * shows the user's mobile, WxCode, AccessKey, channel and location, and marks the current API
 * environment as selected. Tapping an environment row saves it under the "apiEnv" preference, logs
 * out, finishes the host activity and kills the process. Tapping the key or code row copies it to
 * the clipboard.
 */
package com.ch.xiaolonglong.controller.settings;

import android.view.View;
import android.widget.TextView;

import com.android.base.device.DeviceInfo;
import com.android.base.controller.BaseController;
import com.android.base.helper.ClipboardHelper;
import com.android.base.helper.Pref;
import com.android.base.helper.ToastHelper;
import com.android.base.net.ApiEnvironment;
import com.ch.xiaolonglong.R;
import com.ch.xiaolonglong.application.App;
import com.ch.xiaolonglong.common.util.LocationManager;
import com.ch.xiaolonglong.views.other.TimedTouchListener;

/**
 * 功能：一键复制、测试、隐藏菜单
 *
 */
public class EasterEggController extends BaseController implements View.OnClickListener {
    TextView productionView;
    TextView stagingView;
    TextView testView;
    TextView devView;
    TextView phoneView;
    TextView marketView;
    TextView lbsView;
    TextView accessKeyView;
    TextView wechatIdView;

    /**
     * Static so the time set by the first listener is visible to the second and survives across
     * controller instances; it starts at 0, so touching the second view before any touch on the
     * first never opens the screen.
     */
    private static long lastTapTime;

    public static void bindTouchListeners(BaseController controller, View view1, View view2) {
        // Order matters: view1 arms the gesture by recording the time, and view2 triggers it, so
        // the two views must be touched in that order.
        view1.setOnTouchListener(new TimedTouchListener(() -> recordTapTime()));
        view2.setOnTouchListener(new TimedTouchListener(()->openIfQuickTaps(controller)));
    }

    private static void recordTapTime() {
        lastTapTime = System.currentTimeMillis();
    }

    private static void openIfQuickTaps(BaseController controller) {
        long now = System.currentTimeMillis();
        // Example: view1 touched at 10000 ms and view2 at 12500 ms gives 2500, which is under
        // 3000, so the screen opens; view2 at 13000 ms gives exactly 3000, which is not less, so
        // nothing happens.
        long difference = now - lastTapTime;
        if (difference < 3000 && controller != null) {
            controller.open(EasterEggController.newInstance());
        }
    }

    public static EasterEggController newInstance() {

        return new EasterEggController();
    }

    @Override
    public void onInit() {
        productionView = (TextView) findView(R.id.easter_agg_production);
        stagingView = (TextView) findView(R.id.easter_agg_staging);
        testView = (TextView) findView(R.id.easter_agg_test);
        devView = (TextView) findView(R.id.easter_agg_dev);
        phoneView = (TextView) findView(R.id.easter_agg_phone);
        wechatIdView = (TextView) findView(R.id.easter_agg_wechatId);
        marketView = (TextView) findView(R.id.easter_agg_market);
        lbsView = (TextView) findView(R.id.easter_agg_lbs);
        accessKeyView = (TextView) findView(R.id.easter_agg_access_key);
        productionView.setOnClickListener(this);
        stagingView.setOnClickListener(this);
        testView.setOnClickListener(this);
        devView.setOnClickListener(this);
        accessKeyView.setOnClickListener(view -> copyAccessKey(view));
        wechatIdView.setOnClickListener(view -> copyWxCode(view));
        refreshInfo();
    }

    private static void copyAccessKey(View view) {
        ClipboardHelper.copy(App.user().getAccessKey());
        ToastHelper.show("");
    }

    private static void copyWxCode(View view) {
        ClipboardHelper.copy(App.user().getWxCode());
        ToastHelper.show("");
    }

    private void refreshInfo() {
        phoneView.setText(App.user().getMobile() + "");
        wechatIdView.setText("WxCode：" + App.user().getWxCode());
        accessKeyView.setText("AccessKey：" + App.user().getAccessKey());
        marketView.setText(DeviceInfo.channel + "");
        // The prefix depends on App.isUserRestricted, and the coordinates are whatever
        // LocationManager holds at the moment of this refresh.
        lbsView.setText((App.isUserRestricted() ? "" : "") + "   Lat:" + LocationManager.getLatitude() + "    Lon:" + LocationManager.getLongitude());
        // Any environment name other than the four listed falls back to marking production as
        // selected; views are only ever set selected, never cleared.
        switch (ApiEnvironment.current()) {
            case "production":
                productionView.setSelected(true);
                break;
            case "staging":
                stagingView.setSelected(true);
                break;
            case "_test":
                testView.setSelected(true);
                break;
            case "dev":
                devView.setSelected(true);
                break;
            default:
                productionView.setSelected(true);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Dev returns before any preference write, so choosing it changes nothing.
        String api = null;
        switch (v.getId()) {
            case R.id.easter_agg_production:
                api = "production";
                break;
            case R.id.easter_agg_staging:
                api = "staging";
                break;
            case R.id.easter_agg_test:
                api = "_test";
                break;
            case R.id.easter_agg_dev:
                return;
        }
        // commit() writes synchronously and its result gates the restart, so the process is killed
        // only after the new environment is stored; logout runs first so the restarted app begins
        // signed out.
        if(Pref.edit().putString("apiEnv", api).commit()) {
            App.logout();
            getHostActivity().finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.easter_agg;
    }
}
