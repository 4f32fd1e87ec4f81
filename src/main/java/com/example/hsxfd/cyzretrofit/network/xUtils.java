/*
 * Holds xUtils3 helpers: two image option sets, a static DbManager field, and a multipart upload
 * that posts a local file with extra string fields to the upload path under RetrofitManager's base
 * URL.
 */
package com.example.hsxfd.cyzretrofit.network;

import android.content.Context;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.Map;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class xUtils {

    public static DbManager db;
    // xUtils3 图片加载配置
    private static ImageOptions options1 = new ImageOptions.Builder()
            .setFadeIn(true).setUseMemCache(true)
            .build();
    /**
     * Like options1, but images are also sized to 40 by 40.
     */
    private static ImageOptions options2 = new ImageOptions.Builder()
            .setSize(40, 40)
            .setFadeIn(true).setUseMemCache(true)
            .build();

    /**
     * Returns the Cancelable from the xUtils post so the caller can abort the upload. The file
     * goes in the part named "img" and each extra value is sent as its toString(), so a null value
     * in params throws before any request is made.
     */
    public static <T> Callback.Cancelable UpLoadFile(Context mContext, String imgPaht, Map<String, Object> params, final Callback.ProgressCallback<T> progressCallback) {
        String url = RetrofitManager.getBaseUrl() + "index.php/api/uploadify";
        RequestParams body = new RequestParams(url);
        body.setMultipart(true);
        File file = new File(imgPaht);
        body.addParameter("img", file);
        if (params != null)
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                body.addParameter(entry.getKey(), entry.getValue().toString());
            }
        Callback.Cancelable cancelable = x.http().post(body, progressCallback);
        Logger.e("UpLoadFile 请求：" + body.toString());
        return cancelable;
    }
}
