package com.ch.xiaolonglong.support_tech.browser.js;

import android.content.Intent;

import com.android.base.controller.BaseController;
import com.android.base.helper.GsonHolder;
import com.android.base.jsbridge.BridgeCallback;
import com.android.base.net.error.NetError;
import com.ch.xiaolonglong.ad.task.AdTaskType;
import com.ch.xiaolonglong.common.util.ShareUtils;
import com.ch.xiaolonglong.controller.reward.TimedReadFragment;
import com.ch.xiaolonglong.remote.api.AdRewardApi;
import com.ch.xiaolonglong.remote.api.WalkApi;
import com.ch.xiaolonglong.remote.callback.BaseObserver;
import com.ch.xiaolonglong.support_tech.browser.BridgeBrowserFragment;
import com.ch.xiaolonglong.support_tech.browser.BrowserActivity;
import com.ch.xiaolonglong.views.overlay.OverlayDialogs;
import com.ch.xiaolonglong.views.overlay.ad.BlessAdOverlay;
import com.ch.xiaolonglong.views.overlay.ad.RewardAdOverlay;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;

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
        // Any Gson failure, malformed JSON included, ends in an empty message instead of an
        // exception.
        try {
            JsBridgeData parsed = GsonHolder.get().fromJson(data, JsBridgeData.class);
            // Gson returns null for empty input, such as "" or "null", hence this check.
            if (parsed != null) {
                return parsed;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null func falls to handle's default branch, which answers code -1.
        return new JsBridgeData(null);
    }

    public String toJson() {
        return GsonHolder.get().toJson(this);
    }

    /**
     * Runs the message's func for the page shown by controller; params the message lacks are taken
     * from defaults (may be null). The answer goes through callback once the func has a result.
     */
    public void handle(BaseController controller, BridgeCallback callback, JsBridgeData defaults) {
        // A null func becomes "", because a switch on a null String throws NullPointerException.
        String func = this.func != null ? this.func : "";
        switch (func) {
            case "share":
                ShareUtils.shareToPlatform(controller, param("platform", defaults), param("title", defaults), param("url", defaults));
                // Answered at once; the outcome of sharing is not reported back.
                answer(callback, 0, null);
                break;
            case "readTask":
                controller.open(TimedReadFragment.newInstance(controller, param("url", defaults), num("seconds", defaults),
                        num("taskId", defaults), num("coin", defaults), num("mode", defaults))
                        .withResultListener(result -> answer(callback, 0, result.data)));
                break;
            case "notificationTask":
                OverlayDialogs.showNotificationTask(controller, () -> answer(callback, 0, null), num("type", defaults));
                break;
            case "readGuide":
                OverlayDialogs.showReadGuide(controller, () -> answer(callback, 0, null), param("desc", defaults), num("type", defaults));
                break;
            case "alert":
                OverlayDialogs.showAlert(controller, param("title", defaults), param("desc", defaults), param("btn", defaults),
                        "true".equals(param("cancelable", defaults)), () -> answer(callback, 0, null));
                break;
            case "blessAd":
                BlessAdOverlay.create(controller, param("reward", defaults), param("remaining", defaults), param("source", defaults),
                        () -> answer(callback, 0, null));
                break;
            case "rewardAd":
                RewardAdOverlay.create(controller, num("amount", defaults), param("tag", defaults), num("type", defaults),
                        num("adId", defaults), "true".equals(param("diamond", defaults)))
                        .setRemainingTimes(has("times", defaults) ? num("times", defaults) : 3)
                        .setCloseListener(() -> answer(callback, 0, null));
                break;
            case "syncSteps":
                // Answered when the server replies; see reply.
                reply(WalkApi.getInstance().syncSteps(num("steps", defaults)), callback);
                break;
            case "openSystemMessage":
                reply(WalkApi.getInstance().openSystemMessage(num("type", defaults)), callback);
                break;
            case "reportAward":
                int amount = num("num", defaults);
                // With a type, V2 is reported, with the code mapped through AdTaskType. Without
                // one, V3 is reported with the amount only.
                reply(has("type", defaults) ? AdRewardApi.getInstance().reportAwardV2(AdTaskType.fromCode(num("type", defaults)), amount)
                        : AdRewardApi.getInstance().reportAwardV3(amount), callback);
                break;
            case "requestComfort":
                reply(AdRewardApi.getInstance().requestComfort(), callback);
                break;
            case "openBrowser":
                Intent intent = new Intent(controller.getContext(), BrowserActivity.class);
                // param gives "" for a missing url, never null.
                controller.startActivity(intent.putExtra("AD_URL", param("url", defaults)));
                answer(callback, 0, null);
                break;
            case "userParams":
                // This func never answers; callback is not called here.
                if (controller instanceof BridgeBrowserFragment) {
                    ((BridgeBrowserFragment) controller).appendUserParams();
                }
                break;
            default:
                // Unknown funcs answer -1 with their name, so the page is not left waiting.
                answer(callback, -1, new JsonPrimitive("unknown func: " + func));
                break;
        }
    }

    /** Answers with the model the server returned, or code -1 and the error's message. */
    private static void reply(Observable<?> request, BridgeCallback callback) {
        request.subscribe(new BaseObserver<Object>(null) {
            @Override
            public void onSuccess(Object model) {
                answer(callback, 0, GsonHolder.get().toJsonTree(model));
            }

            @Override
            public void handleError(NetError error) {
                // BaseObserver handles the error in its usual way first, then the page is told.
                super.handleError(error);
                // String.valueOf turns a null message into "null" instead of failing.
                answer(callback, -1, new JsonPrimitive(String.valueOf(error.message())));
            }
        });
    }

    private static void answer(BridgeCallback callback, int code, Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        // Data that is already JSON is added as it is. Anything else goes through Gson, with null
        // becoming JSON null.
        answer.add("data", data instanceof JsonElement ? (JsonElement) data : GsonHolder.get().toJsonTree(data));
        // The answer is built either way; without a callback it is dropped.
        if (callback != null) {
            callback.back(answer.toString());
        }
    }

    private JsonElement value(String key, JsBridgeData defaults) {
        // The message's own params win whenever they have the key, even with a JSON null. For
        // example, params {"url":null} with defaults {"url":"a"} reads as missing, not "a".
        JsonObject source = params != null && params.has(key) ? params : defaults != null ? defaults.params : null;
        JsonElement value = source != null ? source.get(key) : null;
        return value == null || value.isJsonNull() ? null : value;
    }

    private boolean has(String key, JsBridgeData defaults) {
        return value(key, defaults) != null;
    }

    private String param(String key, JsBridgeData defaults) {
        JsonElement value = value(key, defaults);
        // A missing value reads as "". A number reads as its text, so 5 becomes "5".
        return value == null ? "" : value.getAsString();
    }

    private int num(String key, JsBridgeData defaults) {
        JsonElement value = value(key, defaults);
        // A missing value reads as 0. Text such as "30" parses to 30, while non-numeric text
        // throws NumberFormatException.
        return value == null ? 0 : value.getAsInt();
    }
}
