package com.talrera.common.net.library;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit per base-URL key. The key names a manifest meta-data whose value is the base URL.
 * init must run first (the application does it).
 */
public class HttpManager {
    private static Context sContext;
    private static Interceptor sInterceptor;
    private static final Map<String, Retrofit> RETROFITS = new HashMap<>();

    /**
     * The interceptor is added to every client built afterwards.
     */
    public static synchronized void init(Context context, Interceptor interceptor) {
        sContext = context.getApplicationContext();
        sInterceptor = interceptor;
        RETROFITS.clear();
    }

    public static synchronized Retrofit getRetrofit(String baseUrlKey) {
        Retrofit retrofit = RETROFITS.get(baseUrlKey);
        if (retrofit == null) {
            OkHttpClient.Builder client = new OkHttpClient.Builder();
            if (sInterceptor != null) {
                client.addInterceptor(sInterceptor);
            }
            retrofit = new Retrofit.Builder()
                    .baseUrl(MetaDataUtils.getString(sContext, baseUrlKey))
                    .client(client.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            RETROFITS.put(baseUrlKey, retrofit);
        }
        return retrofit;
    }
}
