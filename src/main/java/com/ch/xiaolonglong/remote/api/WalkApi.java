/*
 * Syncs the step count, opens a system-message task and fetches the common app config. All three
 * calls are GETs with CommonParams headers against withBaseUrl endpoints. ResponseTransformer
 * unwraps the steps and config responses from BaseResponse, while openSystemMessage hands back
 * VmResultBoolean unchanged. The single instance comes from getInstance.
 */
package com.ch.xiaolonglong.remote.api;

import io.reactivex.Observable;

import com.android.base.helper.RxHelper;
import com.android.base.net.BaseResponse;
import com.android.base.net.ParamsBuilder;
import com.android.base.net.ResponseTransformer;
import com.ch.xiaolonglong.remote.callback.CommonParams;
import com.ch.xiaolonglong.remote.model.VmConf;
import com.ch.xiaolonglong.remote.model.VmResultBoolean;
import com.ch.xiaolonglong.remote.model.VmWalkStep;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.Map;

public class WalkApi extends ApiBase {

    /**
     * stepCount travels as a query parameter, and the caller receives the VmWalkStep payload.
     */
    public Observable<VmWalkStep> syncSteps(int steps) {
        return createService(WalkService.class)
                .getStep(withBaseUrl("walk/syn/step"), CommonParams.getCommonParams(),
                        ParamsBuilder.create().put("stepCount", steps).build())
                .compose(new ResponseTransformer<>()).compose(RxHelper.applySchedulers());
    }

    /**
     * The type is sent as a query parameter, and the raw VmResultBoolean reaches the caller, so
     * success has to be read from that model.
     */
    public Observable<VmResultBoolean> openSystemMessage(int type) {
        return createService(WalkService.class)
                .getTaskOpen(withBaseUrl("walk/task/open/systemMessage"), CommonParams.getCommonParams(),
                        ParamsBuilder.create()
                                .put("type", type)
                                .build())
                .compose(RxHelper.applySchedulers());
    }

    /**
     * Sends headers only, with no query, because getConfig declares no parameter map.
     */
    public Observable<VmConf> fetchCommonConfig() {
        return createService(WalkService.class)
                .getConfig(withBaseUrl("dragon/app/common"), CommonParams.getCommonParams())
                .compose(new ResponseTransformer<>()).compose(RxHelper.applySchedulers());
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
        @GET
        Observable<BaseResponse<VmWalkStep>> getStep(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> query);

        @GET
        Observable<VmResultBoolean> getTaskOpen(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> query);

        @GET
        Observable<BaseResponse<VmConf>> getConfig(@Url String url, @HeaderMap Map<String, Object> headers);
    }
}
