/*
 * Declares the Retrofit ad fetch call. It sends params as a form-encoded POST body and the access
 * key in the accessKey header, and returns an RxJava Observable of ApiResponse wrapping AdEntity.
 */
package com.meltezo.adsdkgroup.loader;

import io.reactivex.Observable;

import com.meltezo.adsdkgroup.model.AdEntity;
import com.meltezo.adsdkgroup.net.gson.ApiResponse;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

import java.util.Map;

public interface AdApi {
    @FormUrlEncoded
    @POST(value = "/ap-gateway/ap/getAd")
    Observable<ApiResponse<AdEntity>> getAd(
            @FieldMap Map<String, Object> params,
            @Header(value = "accessKey") String authorization
    );

}
