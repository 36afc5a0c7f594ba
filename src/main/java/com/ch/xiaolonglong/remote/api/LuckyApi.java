/*
 * Wraps three lucky-draw endpoints: the feed index, the award message for one entry, and the
 * reward claim. Each sends CommonParams headers and a form body. The index and info calls unwrap
 * BaseResponse with ResponseTransformer, while the claim returns the raw VmResultInt. The paths
 * start with a slash, so Retrofit resolves them from the host root of the client's base URL rather
 * than through withBaseUrl.
 */
package com.ch.xiaolonglong.remote.api;

import io.reactivex.Observable;

import com.android.base.helper.RxHelper;
import com.android.base.net.BaseResponse;
import com.android.base.net.ParamsBuilder;
import com.android.base.net.ResponseTransformer;
import com.ch.xiaolonglong.remote.callback.CommonParams;
import com.ch.xiaolonglong.remote.model.VmLuckyIndex;
import com.ch.xiaolonglong.remote.model.VmLuckyInfo;
import com.ch.xiaolonglong.remote.model.VmResultInt;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

import java.util.Map;

public class LuckyApi extends ApiBase {

    public interface LuckyService {
        @FormUrlEncoded
        @POST
        Observable<BaseResponse<VmLuckyIndex>> postIndex(@Url String url, @HeaderMap Map<String, Object> headers, @FieldMap Map<String, Object> args);

        @FormUrlEncoded
        @POST
        Observable<BaseResponse<VmLuckyInfo>> postInfo(@Url String url, @HeaderMap Map<String, Object> headers, @FieldMap Map<String, Object> args);

        @FormUrlEncoded
        @POST
        Observable<VmResultInt> postReward(@Url String url, @HeaderMap Map<String, Object> headers, @FieldMap Map<String, Object> args);
    }

    private static class Holder {
        private static final LuckyApi INSTANCE = new LuckyApi();
    }

    public static LuckyApi getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Sends an empty form body, so only the common headers identify the caller.
     */
    public Observable<VmLuckyIndex> fetchLuckyIndex() {
        return createService(LuckyService.class)
                .postIndex("/dragon/lucky/feed", CommonParams.getCommonParams(), ParamsBuilder.create().build())
                .compose(new ResponseTransformer<>())
                .compose(RxHelper.applySchedulers());
    }

    /**
     * The boolean task is sent as scanVideo 1 or 0; for example, true becomes 1. category goes out
     * as type and index goes out as num.
     */
    public Observable<VmLuckyInfo> fetchLuckyInfo(int category, boolean task, int index) {
        return createService(LuckyService.class)
                .postInfo("/dragon/lucky/award/message", CommonParams.getCommonParams(),
                        ParamsBuilder.create()
                                .put("type", category)
                                .put("scanVideo", task ? 1 : 0)
                                .put("num", index)
                                .build())
                .compose(new ResponseTransformer<>())
                .compose(RxHelper.applySchedulers());
    }

    /**
     * Unlike fetchLuckyInfo, the entry goes out under the key index and the result is not
     * unwrapped, so callers read VmResultInt themselves.
     */
    public Observable<VmResultInt> claimReward(int index, int type) {
        return createService(LuckyService.class)
                .postReward("/dragon/lucky/get/reward", CommonParams.getCommonParams(),
                        ParamsBuilder.create()
                                .put("index", index)
                                .put("type", type)
                                .build())
                .compose(RxHelper.applySchedulers());
    }
}
