package com.meltezo.adsdkgroup.net.gson;

import b.a.f_2;
import b.a.g_2;
import b.a.h;
import io.reactivex.functions.Function;

/**
 * Turns an ApiResponse into a stream that emits result on success, or an error carrying the code
 * and message otherwise.
 */
public class ResultMapper<T> implements Function<ApiResponse<T>, f_2<T>> {

    @Override
    public f_2<T> apply(final ApiResponse<T> response) throws Exception {
        return f_2.a(new h<T>() {
            @Override
            public void a(g_2<T> emitter) throws Exception {
                if (response.isSuccess()) {
                    // result can be null when the server omits data, info and result.
                    emitter.a(response.result);
                } else {
                    emitter.a(new RuntimeException("resultCode:" + response.code + "\nmessage" + response.message));
                }
            }
        });
    }
}
