/*
 * Wraps one shared Gson instance and the org.json parsers to convert between objects, JSON text
 * and category model lists. The JSONObject and JSONArray helpers parse obj.toString(), so they
 * work only when that string is itself JSON; on a parse error they print the trace and return
 * null. The two list readers take a generic list type from TypeToken, since a plain class cannot
 * carry the element type, and they log and return null when Gson throws.
 */
package com.example.hsxfd.cyzretrofit.network;

import com.example.hsxfd.cyzretrofit.model.CategoryInfoModel;
import com.example.hsxfd.cyzretrofit.model.CategoryModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    /**
     * Gson instances are thread-safe, so this one static instance serves every call.
     */
    private static Gson gson = new Gson();

    /**
     * 对象 To Json
     */
    public static String ObjToJson(Object res) {
        return gson.toJson(res);
    }

    /**
     * 对象 To JSONObject
     */
    public static JSONObject ObjToJSONObject(Object obj) {
        JSONObject json = null;
        try {
            // A null obj throws NullPointerException here, because only JSONException is caught.
            json = new JSONObject(obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 对象 To JSONArray
     */
    public static JSONArray ObjToJSONArray(Object obj) {
        JSONArray json = null;
        try {
            json = new JSONArray(obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * CategoryInfoModel json 2 java bean
     */
    public static ArrayList<CategoryInfoModel> getCategoryInfoModel(String json) {
        try {
            Type type = new TypeToken<ArrayList<CategoryInfoModel>>() {}.getType();
            return gson.fromJson(json, type);
        } catch (Exception e) {
            Logger.e("JsonData:" + e.toString());
            return null;
        }
    }

    /**
     * CategoryModel json 2 java bean
     */
    public static ArrayList<CategoryModel> getCategoryModel(String json) {
        try {
            Type type = new TypeToken<ArrayList<CategoryModel>>() {}.getType();
            return gson.fromJson(json, type);
        } catch (Exception e) {
            Logger.e("JsonData:" + e.toString());
            return null;
        }
    }
}
