/*
 * Reports daily and lucky task completions and requests the daily reward. Each method POSTs to a
 * slash-prefixed path that Retrofit resolves from the host root of the client's base URL. taskId
 * goes out as a URL query parameter through @QueryMap rather than in a form body. Each method
 * returns the raw result model without ResponseTransformer.
 */
package com.ch.xiaolonglong.remote.api;

import io.reactivex.Observable;

import com.android.base.helper.RxHelper;
import com.android.base.net.ParamsBuilder;
import com.ch.xiaolonglong.remote.callback.CommonParams;
import com.ch.xiaolonglong.remote.model.ReadResult;
import com.ch.xiaolonglong.remote.model.VmResultInt;

import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.Map;

public class TaskApi extends ApiBase {

    /**
     * No method here is form-encoded, so these POSTs carry their data only in the query string and
     * headers.
     */
    public interface TaskService {
        @POST
        Observable<VmResultInt> postFinishDaily(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> query);

        @POST
        Observable<ReadResult> postDailyReward(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> query);

        @POST
        Observable<VmResultInt> postFinishLucky(@Url String url, @HeaderMap Map<String, Object> headers,  @QueryMap Map<String, Object> query);
    }

    private static class Holder {
        private static final TaskApi INSTANCE = new TaskApi();
    }

    public static TaskApi getInstance() {
        return TaskApi.Holder.INSTANCE;
    }

    private TaskApi() {
    }

    /**
     * Takes taskId as a String, while the other two methods take an int. Each is sent as-is under
     * the same key.
     */
    public Observable<VmResultInt> finishDailyTask(String taskId) {
        return createService(TaskService.class)
                .postFinishDaily("/dragon/task/finish/daily", CommonParams.getCommonParams(),
                        ParamsBuilder.create().put("taskId", taskId).build())
                .compose(RxHelper.applySchedulers());
    }

    /**
     * Returns ReadResult rather than VmResultInt; it is the only call here that uses that model.
     */
    public Observable<ReadResult> fetchDailyReward(int taskId) {
        return createService(TaskService.class)
                .postDailyReward("/dragon/task/daily/getReward", CommonParams.getCommonParams(),
                        ParamsBuilder.create().put("taskId", taskId).build())
                .compose(RxHelper.applySchedulers());
    }

    public Observable<VmResultInt> finishLuckyTask(int taskId) {
        return createService(TaskService.class)
                .postFinishLucky("/dragon/task/lucky/finish", CommonParams.getCommonParams(),
                        ParamsBuilder.create().put("taskId", taskId).build())
                .compose(RxHelper.applySchedulers());
    }
}
