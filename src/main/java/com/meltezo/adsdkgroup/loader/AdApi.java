package com.meltezo.adsdkgroup.loader;

import b.a.f_2;

import com.meltezo.adsdkgroup.model.AdEntity;
import com.meltezo.adsdkgroup.net.gson.ApiResponse;

import d.b.i;
import d.b.o;

import java.util.Map;

/**
 * Retrofit interface for ad requests; the map is sent as form fields and the key as the accessKey
 * header.
 */
public interface AdApi {
    @d.b.e
    @o(a = "/ap-gateway/ap/getAd")
    f_2<ApiResponse<AdEntity>> getAd(
            @d.b.d_2 Map<String, Object> params,
            @i(a = "accessKey") String authorization
    );

}
