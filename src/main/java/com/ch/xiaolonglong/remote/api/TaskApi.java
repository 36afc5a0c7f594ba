package com.ch.xiaolonglong.remote.api;

import b.a.f_2;

import com.android.base.helper.RxHelper;
import com.android.base.net.ParamsBuilder;
import com.ch.xiaolonglong.remote.callback.CommonParams;
import com.ch.xiaolonglong.remote.model.ReadResult;
import com.ch.xiaolonglong.remote.model.VmResultInt;

import d.b.j;
import d.b.o;
import d.b.u;
import d.b.x;

import java.util.Map;

public class TaskApi extends ApiBase {

    public interface TaskService {
        @o
        f_2<VmResultInt> postFinishDaily(@x String url, @j Map<String, Object> headers, @u Map<String, Object> query);

        @o
        f_2<ReadResult> postDailyReward(@x String url, @j Map<String, Object> headers, @u Map<String, Object> query);

        @o
        f_2<VmResultInt> postFinishLucky(@x String url, @j Map<String, Object> headers,  @u Map<String, Object> query);
    }

    private static class Holder {
        private static final TaskApi INSTANCE = new TaskApi();
    }

    public static TaskApi getInstance() {
        return TaskApi.Holder.INSTANCE;
    }

    private TaskApi() {
    }

    public f_2<VmResultInt> finishDailyTask(String taskId) {
        return createService(TaskService.class)
                .postFinishDaily("/dragon/task/finish/daily", CommonParams.getCommonParams(),
                        ParamsBuilder.create().put("taskId", taskId).build())
                .a(RxHelper.applySchedulers());
    }

    public f_2<ReadResult> fetchDailyReward(int taskId) {
        return createService(TaskService.class)
                .postDailyReward("/dragon/task/daily/getReward", CommonParams.getCommonParams(),
                        ParamsBuilder.create().put("taskId", taskId).build())
                .a(RxHelper.applySchedulers());
    }

    public f_2<VmResultInt> finishLuckyTask(int taskId) {
        return createService(TaskService.class)
                .postFinishLucky("/dragon/task/lucky/finish", CommonParams.getCommonParams(),
                        ParamsBuilder.create().put("taskId", taskId).build())
                .a(RxHelper.applySchedulers());
    }
}
