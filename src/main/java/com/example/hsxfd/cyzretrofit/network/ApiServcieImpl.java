package com.example.hsxfd.cyzretrofit.network;

import android.app.Activity;

public class ApiServcieImpl {
    private static Activity mContext;
    private ApiServcieImpl() {
    }
    /**
     * Every call overwrites the static mContext with the given activity.
     */
    public static ApiService getInstance(Activity mContext) {
        ApiServcieImpl.mContext =mContext;
        return RetrofitManager.getInstance(mContext).createReq(ApiService.class);
    }
}
