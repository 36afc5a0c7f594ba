package com.ch.xiaolonglong.remote.api;

import b.a.f_2;

import com.android.base.app.AppConfig;
import com.android.base.helper.RxHelper;
import com.android.base.net.BaseResponse;
import com.android.base.net.ParamsBuilder;
import com.android.base.net.ResponseTransformer;
import com.ch.xiaolonglong.remote.callback.CommonParams;
import com.ch.xiaolonglong.remote.callback.EmptySubscriber;
import com.ch.xiaolonglong.remote.model.VmMj;
import com.google.gson.JsonObject;

import d.b.a_2;
import d.b.d_2;
import d.b.e;
import d.b.j;
import d.b.o;
import d.b.u;
import d.b.x;

import java.util.Map;

public class AppApi extends ApiBase {

    public static AppApi getInstance() {
        return Holder.INSTANCE;
    }

    private AppApi() {
    }

    public f_2<VmMj> fetchOpenInfo() {
        return createService(AppService.class)
                .postOpenApp(withBaseUrl("dragon/app/open"), CommonParams.getCommonParams(),
                        ParamsBuilder.create().put("appVersion", "1.0.2").put("pkgId", AppConfig.get().getPkgId()).build())
                .a(new ResponseTransformer<>())
                .a(RxHelper.applySchedulers());
    }

    public void reportLog(String topic, String code, JsonObject data) {
        createService(AppService.class)
                .postException(CommonParams.getCommonParams(), ParamsBuilder.createSimple()
                        .put("logStore", "dragon")
                        .put("topic", topic)
                        .put("event", code)
                        .build(), data)
                .b(RxHelper.backgroundScheduler())
                .a(new EmptySubscriber());
    }

    private interface AppService {

        @e
        @o
        f_2<BaseResponse<VmMj>> postOpenApp(@x String url, @j Map<String, Object> headers, @d_2 Map<String, Object> params);

        @o(a = "bp/sls/forward/exception")
        f_2<BaseResponse> postException(@j Map<String, Object> header, @u Map<String, Object> query, @a_2 JsonObject params);
    }

    private static class Holder {
        public static final AppApi INSTANCE = new AppApi();
    }
}
