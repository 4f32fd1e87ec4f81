package com.example.hsxfd.cyzretrofit.network;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ApiServcieImpl {
    private static WeakReference<Activity> mContext;
    private ApiServcieImpl() {
    }
    /**
     * Every call overwrites the static mContext with the given activity, held weakly.
     */
    public static ApiService getInstance(Activity mContext) {
        ApiServcieImpl.mContext =new WeakReference<>(mContext);
        return RetrofitManager.getInstance(mContext).createReq(ApiService.class);
    }
}
