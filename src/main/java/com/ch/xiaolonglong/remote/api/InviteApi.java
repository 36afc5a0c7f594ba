/*
 * Submits an invite code together with the current user's id by GET. It emits the server's String
 * result after ResponseTransformer unwraps the BaseResponse, and the singleton comes from
 * getInstance.
 */
package com.ch.xiaolonglong.remote.api;

import io.reactivex.Observable;

import com.android.base.helper.RxHelper;
import com.android.base.net.ApiClient;
import com.android.base.net.BaseResponse;
import com.android.base.net.ParamsBuilder;
import com.android.base.net.ResponseTransformer;
import com.ch.xiaolonglong.application.App;
import com.ch.xiaolonglong.remote.callback.CommonParams;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.Map;

public class InviteApi extends ApiBase {

    public interface InviteService {
        @GET
        Observable<BaseResponse<String>> fetchInvite(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> query);
    }

    private static class Holder {
        private static final InviteApi INSTANCE = new InviteApi();
    }

    public static InviteApi getInstance() {
        return InviteApi.Holder.INSTANCE;
    }

    /**
     * Builds the service directly from ApiClient, which is the same call createService makes. The
     * relative path is not passed through withBaseUrl, so Retrofit resolves it against the
     * client's base URL.
     */
    public Observable<String> submitInviteCode(String code) {
        return ApiClient.getInstance().create(InviteService.class)
                .fetchInvite("dragon/task/fill/invite", CommonParams.getCommonParams(),
                        ParamsBuilder.create().put("code", code).put("userId", App.userId()).build())
                .compose(new ResponseTransformer<>())
                .compose(RxHelper.applySchedulers());
    }

}
