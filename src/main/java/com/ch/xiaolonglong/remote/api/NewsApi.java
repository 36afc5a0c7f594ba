/*
 * Fetches a news list for a type tag from the alternate ServerUrls host. It adds a base-key header
 * from SignUtil beside the common headers and keeps a persisted count of news requests in Pref.
 * ResponseTransformer unwraps the response into a List<VmNews.NewsKH>.
 */
package com.ch.xiaolonglong.remote.api;

import io.reactivex.Observable;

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

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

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
        @FormUrlEncoded
        @POST
        Observable<BaseResponse<List<VmNews.NewsKH>>> postNews(@Url String url, @HeaderMap Map<String, Object> headers, @Header("base-key") String baseKey, @FieldMap Map<String, Object> args);
    }


    /**
     * In-memory copy of the stored count. It starts at 0 in every process, so the first fetch of
     * each run always reads the stored value and bumps it.
     */
    private int newsRequestCount;

    public Observable<List<VmNews.NewsKH>> fetchNews(String tag) {
        // 累计新闻请求次数，读到的次数达到 10 后不再更新
        if (newsRequestCount < 10) {
            newsRequestCount = Pref.getInt("request_news_times", 0);
            Pref.edit().putInt("request_news_times", newsRequestCount + 1).apply();
        }
        return ApiClient.getInstance().create(NewsService.class)
                .postNews(withAltUrl("api/news/"),
                        CommonParams.getCommonParams(), SignUtil.buildBaseKey(),
                        ParamsBuilder.create().put("typeId", tag).put("userId", App.userId()).build())
                .compose(new ResponseTransformer<>())
                .compose(RxHelper.applySchedulers());
    }

    private NewsApi() {
    }
}
