/*
 * Builds the Retrofit services the screens call. Every instance gets its own OkHttp client derived
 * from one shared static client, plus an interceptor that appends the stored token to each request
 * URL. The base URL is read when an instance is built, so a test that sets api.base before opening
 * a screen reaches its mock server.
 */
package com.example.hsxfd.cyzretrofit.network;

import android.content.Context;

import com.example.hsxfd.cyzretrofit.utils.CommonUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the api services. The base URL is the system property api.base, else the app's server.
 * The saved token goes with every request as the query parameter token.
 */
public class RetrofitManager {
    private static final OkHttpClient client = new OkHttpClient();
    private Retrofit retrofit;

    private RetrofitManager(final Context context) {
        OkHttpClient tokenClient = client.newBuilder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // Read on every request rather than once at construction, so a login or logout
                // after the services were built takes effect on the next call.
                String token = CommonUtil.getToken(context);
                // With no token the URL goes out unchanged; otherwise the parameter is appended
                // after any existing query, e.g. /x?a=1 becomes /x?a=1&token=abc.
                if (token != null) {
                    request = request.newBuilder()
                            .url(request.url().newBuilder().addQueryParameter("token", token).build())
                            .build();
                }
                return chain.proceed(request);
            }
        }).build();
        retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(tokenClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static String getBaseUrl() {
        // Retrofit rejects a base URL whose path does not end in a slash, so any api.base value
        // needs the trailing slash.
        return System.getProperty("api.base", "http://www.api.example/");
    }

    public static RetrofitManager getInstance(Context context) {
        // Nothing is cached: each call builds a new client and Retrofit, so each service sees the
        // current token source and api.base.
        return new RetrofitManager(context);
    }

    public <T> T createReq(Class<T> service) {
        return retrofit.create(service);
    }
}
