package com.android.base.net;

import com.android.base.helper.GsonHolder;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Creates the Retrofit services of the app over HttpManager's client, against
 * {@link HostConfig#getBaseUrl()} (rebuilt when the environment changes).
 */
public class ApiClient {
    private static final ApiClient INSTANCE = new ApiClient();

    private Retrofit retrofit;

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so concurrent callers neither build twice nor see a half-replaced retrofit.
     */
    public synchronized <T> T create(Class<T> service) {
        String baseUrl = HostConfig.getBaseUrl();
        // Rebuilt when the current environment's base url differs from the cached one; services
        // created earlier keep the old host. Exact string match, which holds for HostConfig's urls
        // ending in '/'.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(HttpManager.getInstance().getClient())
                    .addConverterFactory(new GsonConverterFactory(GsonHolder.get()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit.create(service);
    }
}
