package com.ch.xiaolonglong.remote.callback;

import com.android.base.helper.w;
import com.android.base.net.b.a_2;
import com.ch.xiaolonglong.common.util.StatEvent;

public class ErrorHandler {

    /**
     * @param error 错误提示信息对象
     * @return 是否已处理
     */
    public static boolean handle(a_2 error) {
        int errcode = error.a();
        switch (errcode) {
            case 1000:
                w.c("获取数据失败，请稍后再试");
                break;
            case 1001:
            case 1003:
                w.c("网络错误，请稍后重试");
                break;
            case 1002:
                w.c("当前网络不可用，请检查网络连接");
                break;
            // 401 posts a stat event without a toast.
            case 401:
                StatEvent.post("OTHER_DEVICE_LOGIN");
                return true;
            default:
                String message = error.b();
                w.c(message);
                return false;
        }
        return true;
    }
}
