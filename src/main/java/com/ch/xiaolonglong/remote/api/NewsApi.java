package com.ch.xiaolonglong.remote.api;

import b.a.f_2;

import com.android.base.helper.Pref;
import com.android.base.helper.RxHelper;
import com.android.base.net.ApiClient;
import com.android.base.net.BaseResponse;
import com.android.base.net.ParamsBuilder;
import com.android.base.net.ResponseTransformer;
import com.ch.xiaolonglong.application.App;
import com.ch.xiaolonglong.common.net.SignUtil;
import com.ch.xiaolonglong.model.VmNews;
import com.ch.xiaolonglong.remote.callback.CommonParams;

import d.b.d_2;
import d.b.e;
import d.b.i;
import d.b.j;
import d.b.o;
import d.b.x;

import java.util.List;
import java.util.Map;

public class NewsApi extends ApiBase {

    private static class Holder {
        private static final NewsApi INSTANCE = new NewsApi();
    }

    public static NewsApi getInstance() {
        return Holder.INSTANCE;
    }

    public interface NewsService {
        @e
        @o
        f_2<BaseResponse<List<VmNews.NewsKH>>> postNews(@x String url, @j Map<String, Object> headers, @i(a = "base-key") String baseKey, @d_2 Map<String, Object> args);
    }


    private int newsRequestCount;

    public f_2<List<VmNews.NewsKH>> fetchNews(String tag) {
        // 累计新闻请求次数，读到的次数达到 10 后不再更新
        if (newsRequestCount < 10) {
            newsRequestCount = Pref.getInt("request_news_times", 0);
            Pref.edit().putInt("request_news_times", newsRequestCount + 1).apply();
        }
        return ApiClient.getInstance().create(NewsService.class)
                .postNews(withAltUrl("api/news/"),
                        CommonParams.getCommonParams(), SignUtil.buildHeaders(),
                        ParamsBuilder.create().put("typeId", tag).put("userId", App.getUserId()).build())
                .a(new ResponseTransformer<>())
                .a(RxHelper.applySchedulers());
    }

    private NewsApi() {
    }
}
