package com.ch.xiaolonglong.remote.api;

import b.a.f_2;

import com.android.base.helper.RxHelper;
import com.android.base.net.BaseResponse;
import com.android.base.net.ParamsBuilder;
import com.android.base.net.ResponseTransformer;
import com.ch.xiaolonglong.remote.callback.CommonParams;
import com.ch.xiaolonglong.remote.model.VmLuckyIndex;
import com.ch.xiaolonglong.remote.model.VmLuckyInfo;
import com.ch.xiaolonglong.remote.model.VmResultInt;

import d.b.d_2;
import d.b.e;
import d.b.j;
import d.b.o;
import d.b.x;

import java.util.Map;

public class LuckyApi extends ApiBase {

    public interface LuckyService {
        @e
        @o
        f_2<BaseResponse<VmLuckyIndex>> postIndex(@x String url, @j Map<String, Object> headers, @d_2 Map<String, Object> args);

        @e
        @o
        f_2<BaseResponse<VmLuckyInfo>> postInfo(@x String url, @j Map<String, Object> headers, @d_2 Map<String, Object> args);

        @e
        @o
        f_2<VmResultInt> postReward(@x String url, @j Map<String, Object> headers, @d_2 Map<String, Object> args);
    }

    private static class Holder {
        private static final LuckyApi INSTANCE = new LuckyApi();
    }

    public static LuckyApi getInstance() {
        return Holder.INSTANCE;
    }

    public f_2<VmLuckyIndex> fetchLuckyIndex() {
        return createService(LuckyService.class)
                .postIndex("/dragon/lucky/feed", CommonParams.getCommonParams(), ParamsBuilder.create().build())
                .a(new ResponseTransformer<>())
                .a(RxHelper.applySchedulers());
    }

    public f_2<VmLuckyInfo> fetchLuckyInfo(int category, boolean task, int index) {
        return createService(LuckyService.class)
                .postInfo("/dragon/lucky/award/message", CommonParams.getCommonParams(),
                        ParamsBuilder.create()
                                .put("type", category)
                                .put("scanVideo", task ? 1 : 0)
                                .put("num", index)
                                .build())
                .a(new ResponseTransformer<>())
                .a(RxHelper.applySchedulers());
    }

    public f_2<VmResultInt> claimReward(int category, int type) {
        return createService(LuckyService.class)
                .postReward("/dragon/lucky/get/reward", CommonParams.getCommonParams(),
                        ParamsBuilder.create()
                                .put("index", category)
                                .put("type", type)
                                .build())
                .a(RxHelper.applySchedulers());
    }
}
