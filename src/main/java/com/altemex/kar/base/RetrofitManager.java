package com.altemex.kar.base;

import com.altemex.kar.client.KarConstants;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client of the business server (paths relative to its address, or absolute from
 * the host), whose services answer as RxJava Observables of Gson-read beans.
 */
public class RetrofitManager {
    private static RetrofitManager instance;
    private final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(KarConstants.SERVER_DOMAIN + "/")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    public static synchronized RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
