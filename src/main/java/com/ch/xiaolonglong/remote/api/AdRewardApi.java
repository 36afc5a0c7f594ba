package com.ch.xiaolonglong.remote.api;

import b.a.f_2;

import com.android.base.app.AppConfig;
import com.android.base.helper.RxHelper;
import com.android.base.net.ParamsBuilder;
import com.android.base.util.crypto.DigestUtil;
import com.ch.xiaolonglong.application.App;
import com.ch.xiaolonglong.ad.task.AdTaskType;
import com.ch.xiaolonglong.remote.callback.CommonParams;
import com.ch.xiaolonglong.remote.model.VmResultInt;

import d.b.d_2;
import d.b.e;
import d.b.j;
import d.b.o;
import d.b.x;

import java.util.Map;

public class AdRewardApi extends ApiBase {

    public f_2<VmResultInt> reportAwardV2(AdTaskType type, int num) {
        // 签名：用户、应用、包、数量、密钥与任务类型拼接后取摘要
        String sign = DigestUtil.digest(App.getUserId() + AppConfig.get().getAppId() + AppConfig.get().getPkgId() + num + "SIGN_SECRET_PLACEHOLDER" + type.category + type.code);
        return createService(AdRewardService.class)
                .postAward(withBaseUrl("dragon/ad/award/reportV2"), CommonParams.getCommonParams(), ParamsBuilder.create()
                        .put("pkgId", AppConfig.get().getPkgId())
                        .put("amount", String.valueOf(num))
                        .put("type", type.category)
                        .put("subtype", type.code)
                        .put("sign", sign)
                        .build())
                .a(RxHelper.applySchedulers());
    }

    public f_2<VmResultInt> reportAwardV3(int num) {
        String sign = DigestUtil.digest(App.getUserId() + AppConfig.get().getAppId() + AppConfig.get().getPkgId() + num + "SIGN_SECRET_PLACEHOLDER");
        return createService(AdRewardService.class)
                .postAward(withBaseUrl("dragon/ad/award/reportV3"), CommonParams.getCommonParams(), ParamsBuilder.create()
                        .put("appId", AppConfig.get().getAppId())
                        .put("pkgId", AppConfig.get().getPkgId())
                        .put("num", String.valueOf(num))
                        .put("sign", sign)
                        .build())
                .a(RxHelper.applySchedulers());
    }

    public f_2<VmResultInt> requestComfort() {
        return createService(AdRewardService.class)
                .postAward(withBaseUrl("dragon/ad/award/comfort"), CommonParams.getCommonParams(), ParamsBuilder.create()
                        .put("posName", "double")
                        .build())
                .a(RxHelper.applySchedulers());
    }

    private AdRewardApi() {
    }

    public static AdRewardApi getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        public static final AdRewardApi INSTANCE = new AdRewardApi();
    }

    private interface AdRewardService {
        @e
        @o
        f_2<VmResultInt> postAward(@x String url, @j Map<String, Object> headers, @d_2 Map<String, Object> params);
    }
}
