/*
 * Posts ad-reward requests through Retrofit and returns them as Rx Observables for the caller to
 * subscribe to. Each public method builds a form body with ParamsBuilder, adds the shared headers
 * from CommonParams, resolves its endpoint against HostConfig's base URL, and applies RxHelper's
 * schedulers. The two report methods also attach a sign digest built from the same values they
 * send. Instances come only from getInstance, which hands out one lazily created object.
 */
package com.ch.xiaolonglong.remote.api;

import io.reactivex.Observable;

import com.android.base.config.AppConfigHolder;
import com.android.base.helper.RxHelper;
import com.android.base.net.ParamsBuilder;
import com.android.base.util.crypto.DigestUtil;
import com.ch.xiaolonglong.application.App;
import com.ch.xiaolonglong.ad.task.AdTaskType;
import com.ch.xiaolonglong.remote.callback.CommonParams;
import com.ch.xiaolonglong.remote.model.VmResultInt;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

import java.util.Map;

public class AdRewardApi extends ApiBase {

    /**
     * Reports a reward tied to an ad task type. The type's category and code go out as 'type' and
     * 'subtype', and num goes out as the string 'amount'. The result is the raw VmResultInt, not
     * unwrapped by ResponseTransformer.
     */
    public Observable<VmResultInt> reportAwardV2(AdTaskType type, int num) {
        // 签名：用户、应用、包、数量、密钥与任务类型拼接后取摘要
        String sign = DigestUtil.digest(App.userId() + AppConfigHolder.getConfig().getAppId() + AppConfigHolder.getConfig().getPkgId() + num + "SIGN_SECRET_PLACEHOLDER" + type.category + type.code);
        return createService(AdRewardService.class)
                .postAward(withBaseUrl("dragon/ad/award/reportV2"), CommonParams.getCommonParams(), ParamsBuilder.create()
                        .put("pkgId", AppConfigHolder.getConfig().getPkgId())
                        .put("amount", String.valueOf(num))
                        .put("type", type.category)
                        .put("subtype", type.code)
                        .put("sign", sign)
                        .build())
                .compose(RxHelper.applySchedulers());
    }

    /**
     * Reports a reward without a task type. The digest leaves out category and code, and the body
     * carries appId and uses the key 'num' instead of 'amount'. Changing any concatenated part, or
     * its order, changes the sign.
     */
    public Observable<VmResultInt> reportAwardV3(int num) {
        String sign = DigestUtil.digest(App.userId() + AppConfigHolder.getConfig().getAppId() + AppConfigHolder.getConfig().getPkgId() + num + "SIGN_SECRET_PLACEHOLDER");
        return createService(AdRewardService.class)
                .postAward(withBaseUrl("dragon/ad/award/reportV3"), CommonParams.getCommonParams(), ParamsBuilder.create()
                        .put("appId", AppConfigHolder.getConfig().getAppId())
                        .put("pkgId", AppConfigHolder.getConfig().getPkgId())
                        .put("num", String.valueOf(num))
                        .put("sign", sign)
                        .build())
                .compose(RxHelper.applySchedulers());
    }

    /**
     * Calls the comfort endpoint with a fixed posName of 'double'. It needs no values beyond the
     * common headers.
     */
    public Observable<VmResultInt> requestComfort() {
        return createService(AdRewardService.class)
                .postAward(withBaseUrl("dragon/ad/award/comfort"), CommonParams.getCommonParams(), ParamsBuilder.create()
                        .put("posName", "double")
                        .build())
                .compose(RxHelper.applySchedulers());
    }

    private AdRewardApi() {
    }

    public static AdRewardApi getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The JVM initializes Holder on the first getInstance call, so the instance is created lazily
     * and only once.
     */
    private static class Holder {
        public static final AdRewardApi INSTANCE = new AdRewardApi();
    }

    private interface AdRewardService {
        @FormUrlEncoded
        @POST
        Observable<VmResultInt> postAward(@Url String url, @HeaderMap Map<String, Object> headers, @FieldMap Map<String, Object> params);
    }
}
