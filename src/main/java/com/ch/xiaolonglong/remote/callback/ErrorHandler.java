/*
 * Turns a NetError into user feedback. Known codes show fixed toasts, code 401 posts an
 * OTHER_DEVICE_LOGIN stat event without a toast, and any other code toasts the error's own
 * message.
 */
package com.ch.xiaolonglong.remote.callback;

import com.android.base.helper.ToastHelper;
import com.android.base.net.error.NetError;
import com.ch.xiaolonglong.common.util.StatEvent;

public class ErrorHandler {

    /**
     * @param error 错误提示信息对象
     * @return 是否已处理
     */
    public static boolean handle(NetError error) {
        switch (error.getCode()) {
            case NetError.NO_DATA:
                ToastHelper.show("获取数据失败，请稍后再试");
                break;
            case NetError.NETWORK:
            case NetError.TIMEOUT:
                ToastHelper.show("网络错误，请稍后重试");
                break;
            case NetError.OFFLINE:
                ToastHelper.show("当前网络不可用，请检查网络连接");
                break;
            case 401:
                StatEvent.post("OTHER_DEVICE_LOGIN");
                return true;
            default:
                // This is the only branch that returns false, after the toast, so callers can tell
                // unmatched codes from handled ones.
                ToastHelper.show(error.message());
                return false;
        }
        return true;
    }
}
