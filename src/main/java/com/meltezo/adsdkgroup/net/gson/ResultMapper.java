/*
 * Maps a decoded ApiResponse to an Observable that emits its payload when the code counts as
 * success and the payload is present. Otherwise it signals an error carrying the code and message.
 * The check runs only when something subscribes, and again for each subscriber.
 */
package com.meltezo.adsdkgroup.net.gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

public class ResultMapper<T> implements Function<ApiResponse<T>, Observable<T>> {

    @Override
    public Observable<T> apply(final ApiResponse<T> response) throws Exception {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                // A success that omits data, info and result has nothing to emit, so it fails too.
                if (response.isSuccess() && response.result != null) {
                    emitter.onNext(response.result);
                } else {
                    emitter.onError(new RuntimeException("resultCode:" + response.code + "\nmessage" + response.message));
                }
            }
        });
    }
}
