package com.ch.xiaolonglong.controller.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.helper.ToastHelper;
import com.android.base.util.StringUtils;
import com.ch.xiaolonglong.R;
import com.ch.xiaolonglong.application.App;
import com.ch.xiaolonglong.application.User;
import com.ch.xiaolonglong.controller.base.BackAwareController;
import com.ch.xiaolonglong.controller.settings.SettingsController;
import com.ch.xiaolonglong.remote.api.InviteApi;
import com.ch.xiaolonglong.remote.api.UserApi;
import com.ch.xiaolonglong.remote.callback.BaseObserver;
import com.ch.xiaolonglong.remote.model.VmAccount;

/**
 * 我的：头像、昵称、邀请码、填写邀请码、设置入口
 */
public class MeController extends BackAwareController {

    private ImageView avatarView;
    private TextView nickNameView;
    private TextView inviteCodeView;

    public static MeController newInstance(HomeController homeController) {
        MeController fragment = new MeController();
        fragment.homeController = homeController;
        return fragment;
    }

    @Override
    public void onInit() {
        super.onInit();
        avatarView = (ImageView) findView(R.id.me_avatar);
        nickNameView = (TextView) findView(R.id.me_nickname);
        inviteCodeView = (TextView) findView(R.id.me_invite_code);
        findView(R.id.me_settings).setOnClickListener(v -> open(SettingsController.newInstance()));
        View submit = findView(R.id.me_invite_submit);
        // A layout may lack the invite views. The input is looked up only when the button is
        // tapped.
        if (submit != null) {
            // The input is trimmed; submitInviteCode drops an empty code.
            submit.setOnClickListener(v -> submitInviteCode(((EditText) findView(R.id.me_invite_input)).getText().toString().trim()));
        }
        // Shows the saved profile at once. loadHomepage replaces it when the server answers.
        showProfile();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Refetches every time the page becomes visible, not only once.
        loadHomepage();
    }

    private void showProfile() {
        App.user().loadPhoto(avatarView).showNickName(nickNameView).showInviteCode(inviteCodeView);
    }

    /**
     * 拉取个人主页，更新头像昵称
     */
    private void loadHomepage() {
        UserApi.getInstance().fetchHomepage().subscribe(new BaseObserver<VmAccount>(disposables) {
            @Override
            public void onSuccess(VmAccount account) {
                User user = App.user();
                // Saved so later showProfile calls, and any other reader of App.user(), see the
                // new name and photo.
                user.setNickName(account.nickName).setPhotoUrl(account.photoUrl).save();
                // Skips the view update if onInit has not set the views yet.
                if (avatarView != null) showProfile();
            }
        });
    }

    private void submitInviteCode(String code) {
        // An empty code never reaches the server.
        if (StringUtils.isEmpty(code)) return;
        InviteApi.getInstance().submitInviteCode(code).subscribe(new BaseObserver<String>(disposables) {
            @Override
            public void onSuccess(String message) {
                ToastHelper.show(message);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_me;
    }
}
