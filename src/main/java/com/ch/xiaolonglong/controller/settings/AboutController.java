package com.ch.xiaolonglong.controller.settings;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.android.base.config.AppConfigHolder;
import com.android.base.controller.BaseController;
import com.ch.xiaolonglong.R;
import com.ch.xiaolonglong.application.App;
import com.ch.xiaolonglong.common.StatusUiHolder;
import com.ch.xiaolonglong.common.util.ApiUrls;
import com.ch.xiaolonglong.support_tech.browser.BridgeBrowserFragment;

import java.util.Locale;

/**
 * 功能：关于页面
 */
public class AboutController extends BaseController implements View.OnClickListener {

    public static AboutController newInstance() {
        return new AboutController();
    }

    @SuppressLint("")
    @Override
    public void onInit() {
        titleBar().setTitle("");

        // The version is a fixed literal passed as a format argument, so it does not follow the
        // installed package's version; SettingsController uses the same literal.
        String versionTxt = String.format(Locale.CHINA, "", "1.0.2");
        ((TextView) findView(R.id.version)).setText(versionTxt);

        TextView agreementView = (TextView) findView(R.id.agreement);
        // The color is resolved once, at init time, from whatever status UI StatusUiHolder reports
        // then, and the same lookup is repeated for the privacy link so both links match.
        agreementView.setTextColor(App.getInstance().getResources().getColor(StatusUiHolder.getStatusUi().textColorRes()));
        agreementView.setOnClickListener(this);

        TextView privacyView = (TextView) findView(R.id.privacy);
        privacyView.setTextColor(App.getInstance().getResources().getColor(StatusUiHolder.getStatusUi().textColorRes()));
        privacyView.setOnClickListener(this);

        TextView tipView = (TextView) findView(R.id.tip);
        // The footer is the configured company name on its first line and a fixed rights notice on
        // the second.
        CharSequence tip = AppConfigHolder.getConfig().getCompanyName() + "\n@All Rights Reserved.";
        tipView.setText(tip);
    }

    @Override
    public void onClick(View v) {
        // Only the two link views registered in onInit reach this listener; any other id matches
        // no case and does nothing.
        switch (v.getId()) {
            case R.id.agreement:
                BridgeBrowserFragment bridgeBrowserFragment = BridgeBrowserFragment.newInstance(ApiUrls.buildApiUrl("agreement.html"));
                open(bridgeBrowserFragment);
                break;
            case R.id.privacy:
                BridgeBrowserFragment fragment = BridgeBrowserFragment.newInstance(ApiUrls.buildApiUrl("privacy.html"));
                open(fragment);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.about;
    }

}
