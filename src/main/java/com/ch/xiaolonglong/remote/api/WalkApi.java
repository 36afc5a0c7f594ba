package com.ch.xiaolonglong.remote.api;

import b.a.f_2;

import com.android.base.helper.RxHelper;
import com.android.base.net.BaseResponse;
import com.android.base.net.ParamsBuilder;
import com.android.base.net.ResponseTransformer;
import com.ch.xiaolonglong.remote.callback.CommonParams;
import com.ch.xiaolonglong.remote.model.VmConf;
import com.ch.xiaolonglong.remote.model.VmResultBoolean;
import com.ch.xiaolonglong.remote.model.VmWalkStep;

import d.b.f;
import d.b.j;
import d.b.u;
import d.b.x;

import java.util.Map;

public class WalkApi extends ApiBase {

    public f_2<VmWalkStep> syncSteps(int steps) {
        return createService(WalkService.class)
                .getStep(withBaseUrl("walk/syn/step"), CommonParams.getCommonParams(),
                        ParamsBuilder.create().put("stepCount", steps).build())
                .a(new ResponseTransformer<>()).a(RxHelper.applySchedulers());
    }

    public f_2<VmResultBoolean> openSystemMessage(int type) {
        return createService(WalkService.class)
                .getTaskOpen(withBaseUrl("walk/task/open/systemMessage"), CommonParams.getCommonParams(),
                        ParamsBuilder.create()
                                .put("type", type)
                                .build())
                .a(RxHelper.applySchedulers());
    }

    public f_2<VmConf> fetchCommonConfig() {
        return createService(WalkService.class)
                .getConfig(withBaseUrl("/dragon/app/common"), CommonParams.getCommonParams())
                .a(new ResponseTransformer<>()).a(RxHelper.applySchedulers());
    }

    public static WalkApi getInstance() {
        return Holder.INSTANCE;
    }

    private WalkApi() {
    }

    private static class Holder {
        public static final WalkApi INSTANCE = new WalkApi();
    }

    private interface WalkService {
        @f
        f_2<BaseResponse<VmWalkStep>> getStep(@x String url, @j Map<String, Object> headers, @u Map<String, Object> query);

        @f
        f_2<VmResultBoolean> getTaskOpen(@x String url, @j Map<String, Object> headers, @u Map<String, Object> query);

        @f
        f_2<BaseResponse<VmConf>> getConfig(@x String url, @j Map<String, Object> headers);
    }
}
