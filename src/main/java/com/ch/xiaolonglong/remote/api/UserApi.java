package com.ch.xiaolonglong.remote.api;

import android.os.Build;

import b.a.f_2;

import com.android.base.config.BaseConfig;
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

import d.b.d_2;
import d.b.e;
import d.b.f;
import d.b.j;
import d.b.o;
import d.b.u;
import d.b.x;

import java.util.Map;
import java.util.Random;

public class UserApi extends ApiBase {

    private interface UserService {
        @f
        f_2<BaseResponse<VmUserInfo>> getUserInfo(@x String url, @j Map<String, Object> headers, @u Map<String, Object> query);

        @f
        f_2<BaseResponse<VmAccessKey>> getAccessKey(@x String url, @j Map<String, Object> headers, @u Map<String, Object> query);

        @o(a = "bp/user/uploadLbs")
        @e
        f_2<VmResultBoolean> postLocation(@j Map<String, Object> headers, @d_2 Map<String, Object> query);

        @o(a = "bp/user/uploadInstalledApps")
        @e
        f_2<VmResultBoolean> postInstalledApps(@j Map<String, Object> headers, @d_2 Map<String, Object> query);

        @f
        f_2<BaseResponse<VmAccount>> getHomepage(@x String url, @j Map<String, Object> headers, @u Map<String, Object> query);

        @o
        @e
        f_2<BaseResponse<VmVersion>> postVersion(@x String url, @j Map<String, Object> headers, @d_2 Map<String, Object> params);
    }

    public f_2<VmUserInfo> fetchUserInfo() {
        return createService(UserService.class).getUserInfo(withBaseUrl("bp/user/info"), CommonParams.getCommonParams(), ParamsBuilder.create().build())
                .a(new ResponseTransformer<>()).a(RxHelper.applySchedulers());
    }

    public f_2<VmAccessKey> registerUser() {
        return createService(UserService.class).getAccessKey(withBaseUrl("bp/user/register"), CommonParams.getCommonParams(), ParamsBuilder.create().build())
                .a(new ResponseTransformer<>()).a(RxHelper.applySchedulers());
    }

    public f_2<VmAccessKey> loginByWechat(String authCode) {
        return createService(UserService.class).getAccessKey(withBaseUrl("bp/user/bindOrLoginByWechat"), CommonParams.getCommonParams(), ParamsBuilder.create().put("authCode", authCode).build())
                .a(new ResponseTransformer<>()).a(RxHelper.applySchedulers());
    }

    public f_2<VmAccount> fetchHomepage() {
        return createService(UserService.class)
                .getHomepage(withBaseUrl("dragon/user/getHomepage"), CommonParams.getCommonParams(), ParamsBuilder.create().build())
                .a(new ResponseTransformer<>()).a(RxHelper.applySchedulers());
    }

    public f_2<VmVersion> checkUpdate() {
        int versionCode = 102;
        Random random = new Random();
        // 1 到 20 的随机数参与签名
        String rnd = String.valueOf(random.nextInt(20) + 1);
        String sign = SignUtil.sign(rnd, String.valueOf(versionCode));
        return createService(UserService.class)
                .postVersion(withBaseUrl("dragon/version/updateAn"), CommonParams.getCommonParams(), ParamsBuilder.create()
                        .put("appCurVersion", versionCode)
                        .put("rnd", rnd)
                        .put("sign", sign)
                        .put("mobile", App.getUser().getMobile())
                        .put("userId", App.getUserId())
                        .put("anMobileVersion", Build.VERSION.SDK_INT)
                        .put("anMobileBrand", Build.MANUFACTURER)
                        .put("anDownloadChannel", BaseConfig.channel)
                        .build())
                .a(new ResponseTransformer<>()).a(RxHelper.applySchedulers());
    }

    public f_2<VmResultBoolean> uploadLocation(double lat, double lon) {
        return createService(UserService.class).postLocation(CommonParams.getCommonParams(), ParamsBuilder.create()
                .put("lat", lat).put("lon", lon).build())
                .a(RxHelper.applySchedulers());
    }

    public f_2<VmResultBoolean> reportInstalledApps(String pkgNames) {
        return createService(UserService.class).postInstalledApps(CommonParams.getCommonParams(), ParamsBuilder.create().put("pkgNames", pkgNames).build())
                .a(RxHelper.applySchedulers());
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
