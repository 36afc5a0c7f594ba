package com.ch.xiaolonglong.controller.home;

import com.ch.xiaolonglong.R;
import com.ch.xiaolonglong.common.util.ApiUrls;
import com.ch.xiaolonglong.controller.base.BackAwareController;
import com.ch.xiaolonglong.support_tech.browser.NoActionBarBrowserFragment;

/**
 * 赚钱页：任务H5页面，任务经 js bridge 处理
 */
public class TaskController extends BackAwareController {

    public static TaskController newInstance(HomeController homeController) {
        TaskController fragment = new TaskController();
        fragment.homeController = homeController;
        return fragment;
    }

    @Override
    public void onInit() {
        super.onInit();
        // Loads task.html from the API host into task_container. The page's tasks reach the app
        // through the js bridge.
        showFragment(NoActionBarBrowserFragment.newInstance(ApiUrls.buildApiUrl("task.html")), R.id.task_container, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_task;
    }
}
