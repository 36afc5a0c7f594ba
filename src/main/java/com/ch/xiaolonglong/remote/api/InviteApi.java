package com.ch.xiaolonglong.remote.api;

import b.a.f_2;

import com.android.base.helper.RxHelper;
import com.android.base.net.ApiClient;
import com.android.base.net.BaseResponse;
import com.android.base.net.ParamsBuilder;
import com.android.base.net.ResponseTransformer;
import com.ch.xiaolonglong.application.App;
import com.ch.xiaolonglong.remote.callback.CommonParams;

import d.b.f;
import d.b.j;
import d.b.u;
import d.b.x;

import java.util.Map;

public class InviteApi extends ApiBase {

    public interface InviteService {
        @f
        f_2<BaseResponse<String>> fetchInvite(@x String url, @j Map<String, Object> headers, @u Map<String, Object> query);
    }

    private static class Holder {
        private static final InviteApi INSTANCE = new InviteApi();
    }

    public static InviteApi getInstance() {
        return InviteApi.Holder.INSTANCE;
    }

    public f_2<String> submitInviteCode(String code) {
        return ApiClient.getInstance().create(InviteService.class)
                .fetchInvite("dragon/task/fill/invite", CommonParams.getCommonParams(),
                        ParamsBuilder.create().put("code", code).put("userId", App.getUserId()).build())
                .a(new ResponseTransformer<>())
                .a(RxHelper.applySchedulers());
    }

}
