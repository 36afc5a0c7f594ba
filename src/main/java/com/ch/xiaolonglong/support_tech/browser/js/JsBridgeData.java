package com.ch.xiaolonglong.support_tech.browser.js;

import com.android.base.controller.BaseController;
import com.android.base.device.DeviceInfo;
import com.android.base.helper.ClipboardHelper;
import com.android.base.helper.GsonHolder;
import com.android.base.helper.ToastHelper;
import com.android.base.jsbridge.BridgeCallback;
import com.ch.xiaolonglong.application.App;
import com.ch.xiaolonglong.support_tech.browser.BridgeBrowserFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

/**
 * One bridge message between a page and the app: {@code {"func": "...", "params": {...}}}. Messages
 * from the page are answered with {@code {"code": 0|-1, "data": ...}}.
 */
public class JsBridgeData {
    public String func;
    public JsonObject params;

    public JsBridgeData(String func) {
        this.func = func;
    }

    /**
     * @return the message, or one with no func when data is not a message.
     */
    public static JsBridgeData parse(String data) {
        try {
            JsBridgeData parsed = GsonHolder.get().fromJson(data, JsBridgeData.class);
            if (parsed != null) {
                return parsed;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JsBridgeData(null);
    }

    public String toJson() {
        return GsonHolder.get().toJson(this);
    }

    /**
     * Runs the message's func for the page shown by controller and answers through callback;
     * params the message lacks are taken from defaults (may be null).
     */
    public void handle(BaseController controller, BridgeCallback callback, JsBridgeData defaults) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        String func = this.func != null ? this.func : "";
        switch (func) {
            case "close":
                controller.close();
                break;
            case "openUrl":
                controller.open(BridgeBrowserFragment.newInstance(param("url", defaults)));
                break;
            case "toast":
                ToastHelper.show(param("text", defaults));
                break;
            case "copy":
                ClipboardHelper.copy(param("text", defaults));
                break;
            case "event":
                EventBus.getDefault().post(param("name", defaults));
                break;
            case "userInfo":
                JsonObject user = new JsonObject();
                user.addProperty("userId", App.userId());
                user.addProperty("accessKey", App.user().getAccessKey());
                user.addProperty("deviceId", DeviceInfo.deviceId);
                user.addProperty("appVersion", DeviceInfo.versionName);
                user.addProperty("channel", DeviceInfo.channel);
                answer.add("data", user);
                break;
            default:
                answer.addProperty("code", -1);
                answer.addProperty("message", "unknown func: " + func);
                break;
        }
        if (callback != null) {
            callback.back(answer.toString());
        }
    }

    private String param(String key, JsBridgeData defaults) {
        JsonObject source = params != null && params.has(key) ? params : defaults != null ? defaults.params : null;
        JsonElement value = source != null ? source.get(key) : null;
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
