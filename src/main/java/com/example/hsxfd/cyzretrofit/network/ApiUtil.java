/*
 * Uploads the file at a local path through xUtils.UpLoadFile, adding the given type as the form
 * field named "case".
 */
package com.example.hsxfd.cyzretrofit.network;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

public class ApiUtil {

    public static void upLoadFile(Context context, String path, String type, Callback.ProgressCallback<String> progressCallback){
        Map<String, Object> body = new HashMap<>();
        body.put("case",type);
        xUtils.UpLoadFile(context,path,body,progressCallback);
    }
}
