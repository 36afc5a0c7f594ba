/*
 * Handles user-account and device calls: fetching the user and the homepage, registering or
 * logging in by WeChat to get an access key, checking for updates, and uploading the location and
 * installed apps. Calls whose models are wrapped in BaseResponse pass through ResponseTransformer,
 * so subscribers get the bare model. The location and app uploads return VmResultBoolean as-is.
 * Every call adds CommonParams headers and RxHelper schedulers, and the single instance comes from
 * getInstance.
 */
package com.ch.xiaolonglong.remote.api;

import android.os.Build;

import io.reactivex.Observable;

import com.android.base.device.DeviceInfo;
import com.android.base.helper.RxHelper;
import com.android.base.net.BaseResponse;
import com.android.base.net.ParamsBuilder;
import com.android.base.net.ResponseTransformer;
import com.ch.xiaolonglong.application.App;
import com.ch.xiaolonglong.common.net.SignUtil;
import com.ch.xiaolonglong.remote.callback.CommonParams;
import com.ch.xiaolonglong.remote.model.VmAccessKey;
import com.ch.xiaolonglong.remote.model.VmAccount;
import com.ch.xiaolonglong.remote.model.VmResultBoolean;
import com.ch.xiaolonglong.remote.model.VmUserInfo;
import com.ch.xiaolonglong.remote.model.VmVersion;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.Map;
import java.util.Random;

public class UserApi extends ApiBase {

    private interface UserService {
        @GET
        Observable<BaseResponse<VmUserInfo>> getUserInfo(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> query);

        @GET
        Observable<BaseResponse<VmAccessKey>> getAccessKey(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> query);

        @POST("bp/user/uploadLbs")
        @FormUrlEncoded
        Observable<VmResultBoolean> postLocation(@HeaderMap Map<String, Object> headers, @FieldMap Map<String, Object> query);

        @POST("bp/user/uploadInstalledApps")
        @FormUrlEncoded
        Observable<VmResultBoolean> postInstalledApps(@HeaderMap Map<String, Object> headers, @FieldMap Map<String, Object> query);

        @GET
        Observable<BaseResponse<VmAccount>> getHomepage(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> query);

        @POST
        @FormUrlEncoded
        Observable<BaseResponse<VmVersion>> postVersion(@Url String url, @HeaderMap Map<String, Object> headers, @FieldMap Map<String, Object> params);
    }

    /**
     * Sends an empty query, so which user is fetched rests on the common headers.
     */
    public Observable<VmUserInfo> fetchUserInfo() {
        return createService(UserService.class).getUserInfo(withBaseUrl("bp/user/info"), CommonParams.getCommonParams(), ParamsBuilder.create().build())
                .compose(new ResponseTransformer<>()).compose(RxHelper.applySchedulers());
    }

    /**
     * Shares getAccessKey with loginByWechat. The two differ only in the endpoint and the authCode
     * parameter.
     */
    public Observable<VmAccessKey> registerUser() {
        return createService(UserService.class).getAccessKey(withBaseUrl("bp/user/register"), CommonParams.getCommonParams(), ParamsBuilder.create().build())
                .compose(new ResponseTransformer<>()).compose(RxHelper.applySchedulers());
    }

    public Observable<VmAccessKey> loginByWechat(String authCode) {
        return createService(UserService.class).getAccessKey(withBaseUrl("bp/user/bindOrLoginByWechat"), CommonParams.getCommonParams(), ParamsBuilder.create().put("authCode", authCode).build())
                .compose(new ResponseTransformer<>()).compose(RxHelper.applySchedulers());
    }

    /**
     * Sends an empty query and emits the VmAccount payload once ResponseTransformer has removed
     * the BaseResponse wrapper.
     */
    public Observable<VmAccount> fetchHomepage() {
        return createService(UserService.class)
                .getHomepage(withBaseUrl("dragon/user/getHomepage"), CommonParams.getCommonParams(), ParamsBuilder.create().build())
                .compose(new ResponseTransformer<>()).compose(RxHelper.applySchedulers());
    }

    /**
     * Posts the fixed version code 102 with a random rnd and a sign over rnd and that code. It
     * also sends the user's mobile and id, plus device details from Build and DeviceInfo.
     */
    public Observable<VmVersion> checkUpdate() {
        int versionCode = 102;
        Random random = new Random();
        // 1 到 20 的随机数参与签名
        String rnd = String.valueOf(random.nextInt(20) + 1);
        // nextInt(20) yields 0 to 19, so rnd runs from "1" to "20". The same rnd string is both
        // signed and sent, and versionCode is signed in its String form; for example, rnd 7 signs
        // "7" and "102".
        String sign = SignUtil.sign(rnd, String.valueOf(versionCode));
        return createService(UserService.class)
                .postVersion(withBaseUrl("dragon/version/updateAn"), CommonParams.getCommonParams(), ParamsBuilder.create()
                        .put("appCurVersion", versionCode)
                        .put("rnd", rnd)
                        .put("sign", sign)
                        .put("mobile", App.user().getMobile())
                        .put("userId", App.userId())
                        .put("anMobileVersion", Build.VERSION.SDK_INT)
                        .put("anMobileBrand", Build.MANUFACTURER)
                        .put("anDownloadChannel", DeviceInfo.channel)
                        .build())
                .compose(new ResponseTransformer<>()).compose(RxHelper.applySchedulers());
    }

    /**
     * lat and lon go in a form body, not the query, because postLocation is form-encoded.
     */
    public Observable<VmResultBoolean> uploadLocation(double lat, double lon) {
        return createService(UserService.class).postLocation(CommonParams.getCommonParams(), ParamsBuilder.create()
                .put("lat", lat).put("lon", lon).build())
                .compose(RxHelper.applySchedulers());
    }

    /**
     * pkgNames arrives as one pre-joined string, and this method sends it unchanged without
     * splitting or formatting it.
     */
    public Observable<VmResultBoolean> reportInstalledApps(String pkgNames) {
        return createService(UserService.class).postInstalledApps(CommonParams.getCommonParams(), ParamsBuilder.create().put("pkgNames", pkgNames).build())
                .compose(RxHelper.applySchedulers());
    }

    public static UserApi getInstance() {
        return Holder.INSTANCE;
    }

    private UserApi() {
    }

    private static class Holder {
        public static final UserApi INSTANCE = new UserApi();
    }
}
