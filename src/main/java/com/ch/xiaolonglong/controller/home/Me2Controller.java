package com.ch.xiaolonglong.controller.home;

import com.ch.xiaolonglong.R;

/**
 * 旧样式的我的：头像、昵称、邀请码、设置入口（无填写邀请码）
 */
public class Me2Controller extends MeController {

    public static Me2Controller newInstance(HomeController homeController) {
        Me2Controller fragment = new Me2Controller();
        fragment.homeController = homeController;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        // Only the layout differs. Without a me_invite_submit view, MeController skips the invite
        // handler.
        return R.layout.home_me2;
    }
}
