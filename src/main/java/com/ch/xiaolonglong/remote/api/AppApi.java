/*
 * Sends app-open and log requests. fetchOpenInfo returns an Observable for the caller to subscribe
 * to, with the BaseResponse wrapper stripped by ResponseTransformer. reportLog starts its own
 * request on a background scheduler and discards the outcome. Both add CommonParams headers, and
 * the singleton comes from getInstance.
 */
package com.ch.xiaolonglong.remote.api;

import io.reactivex.Observable;

import com.android.base.config.AppConfigHolder;
import com.android.base.helper.RxHelper;
import com.android.base.net.BaseResponse;
import com.android.base.net.ParamsBuilder;
import com.android.base.net.ResponseTransformer;
import com.ch.xiaolonglong.remote.callback.CommonParams;
import com.ch.xiaolonglong.remote.callback.EmptySubscriber;
import com.ch.xiaolonglong.remote.model.VmMj;
import com.google.gson.JsonObject;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.Map;

public class AppApi extends ApiBase {

    public static AppApi getInstance() {
        return Holder.INSTANCE;
    }

    private AppApi() {
    }

    /**
     * Form-posts the fixed appVersion '1.0.2' and the configured pkgId. The caller receives the
     * VmMj payload.
     */
    public Observable<VmMj> fetchOpenInfo() {
        return createService(AppService.class)
                .postOpenApp(withBaseUrl("dragon/app/open"), CommonParams.getCommonParams(),
                        ParamsBuilder.create().put("appVersion", "1.0.2").put("pkgId", AppConfigHolder.getConfig().getPkgId()).build())
                .compose(new ResponseTransformer<>())
                .compose(RxHelper.applySchedulers());
    }

    /**
     * Fire-and-forget: the subscription is made here with EmptySubscriber and is not returned, so
     * callers cannot observe or cancel it. topic and event travel as query parameters, and data
     * travels as the JSON body.
     */
    public void reportLog(String topic, String event, JsonObject data) {
        createService(AppService.class)
                .postException(CommonParams.getCommonParams(), ParamsBuilder.createSimple()
                        .put("logStore", "dragon")
                        .put("topic", topic)
                        .put("event", event)
                        .build(), data)
                .subscribeOn(RxHelper.backgroundScheduler())
                .subscribe(new EmptySubscriber());
    }

    private interface AppService {

        @FormUrlEncoded
        @POST
        Observable<BaseResponse<VmMj>> postOpenApp(@Url String url, @HeaderMap Map<String, Object> headers, @FieldMap Map<String, Object> params);

        /**
         * The path is fixed in the annotation and resolved against the Retrofit client's base URL,
         * unlike postOpenApp, which takes a full URL.
         */
        @POST("bp/sls/forward/exception")
        Observable<BaseResponse> postException(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> query, @Body JsonObject params);
    }

    private static class Holder {
        public static final AppApi INSTANCE = new AppApi();
    }
}
