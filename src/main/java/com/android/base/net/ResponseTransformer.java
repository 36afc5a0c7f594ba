package com.android.base.net;

import com.android.base.net.error.NetError;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * Unwraps the data of a {@link BaseResponse}; a failed answer becomes a {@link NetError} with the
 * server's code and message, a successful one without data a NetError {@link NetError#NO_DATA}.
 */
public class ResponseTransformer<T> implements ObservableTransformer<BaseResponse<T>, T> {

    @Override
    public ObservableSource<T> apply(Observable<BaseResponse<T>> upstream) {
        return upstream.flatMap(response -> {
            // Checked first, so a failure keeps the server's code even when data is present.
            if (!response.isSuccess()) {
                return Observable.error(new NetError(response.code, response.message));
            }
            // RxJava 2 refuses null items, so missing data becomes NO_DATA with the server's
            // message.
            if (response.data == null) {
                return Observable.error(new NetError(NetError.NO_DATA, response.message));
            }
            return Observable.just(response.data);
        });
    }
}
