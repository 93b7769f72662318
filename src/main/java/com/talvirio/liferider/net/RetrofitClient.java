package com.talvirio.liferider.net;

import com.talrera.common.net.library.HttpManager;

/**
 * The old services' Retrofit, on the address of the manifest meta-data BASE_URL_OLD (not
 * OrderApi.BASE_URL).
 */
public class RetrofitClient {
    public static <T> T createApi(Class<T> service) {
        return HttpManager.getRetrofit("BASE_URL_OLD").create(service);
    }
}
