/*
 * Keeps login state in static fields that act as a memory cache over SPUtils storage. Each getter
 * reads its stored TOKEN, USER or PWD only while its field is null. setToken and outLoging change
 * only memory state. saveToken persists the token before caching it, while saveUser only persists.
 * getCategory builds a fixed category list, and the last two helpers use the default
 * SharedPreferences directly.
 */
package com.example.hsxfd.cyzretrofit.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.example.hsxfd.cyzretrofit.model.TrademarkCategoryModel;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

/**
 * 用于工具单例
 */
public class CommonUtil {
    public static boolean isLogin = false;
    public static String token;
    public static String phone;
    public static String pwd;


    public static String getToken(Context context) {
        // A cached token is returned as is, so storage is read at most once until outLoging clears
        // the field.
        if (token == null) {
            token = (String) SPUtils.get(context, "TOKEN", null);
        }
        // the token value itself is not written to the log
        Logger.e("TOKNE:" + (token == null ? "null" : "***"));
        return token;
    }

    public static void saveToken(Context context, String token, String user) {
        SPUtils.put(context, "TOKEN", token);
        CommonUtil.setToken(token, user);
    }

    public static void saveUser(Context context, String user, String pwd) {
        SPUtils.put(context, "USER", user);
        SPUtils.put(context, "PWD", pwd);
    }

    public static String getUser(Context context) {
        if (phone == null) {
            phone = (String) SPUtils.get(context, "USER", null);
        }
        Logger.e("USER:" + phone);
        return phone;
    }

    public static String getPwd(Context context) {
        // outLoging does not reset pwd, so a cached password outlives logout.
        if (pwd == null) {
            pwd = (String) SPUtils.get(context, "PWD", null);
        }
        // the password value itself is not written to the log
        Logger.e("PWD:" + (pwd == null ? "null" : "***"));
        return pwd;
    }

    public static void setToken(String token, String phone) {
        isLogin = true;
        CommonUtil.token = token;
        CommonUtil.phone = phone;
    }


    /**
     * Stored TOKEN and USER are left in place, so the next getToken or getUser call reloads them
     * from storage.
     */
    public static void outLoging() {
        isLogin = false;
        token = null;
        phone = null;
    }

    /**
     * 获取品类查询的数据
     */
    public static ArrayList<TrademarkCategoryModel> getCategory() {
        ArrayList<TrademarkCategoryModel> cache = new ArrayList<>();
        // Counts from 1 and stops before 46, so the list holds 45 entries built with the values 1
        // through 45.
        for (int i = 1; i < 46; i++) {
            cache.add(new TrademarkCategoryModel(i));
        }
        return cache;
    }

    /**
     * 获取默认SharePreference存的值
     */
    public static String GetSharedPreferences(Context context, String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key yields an empty string instead of null.
        return sp.getString(key, "");
    }

    /**
     * 设置默认sharePreference
     */
    public static void SetSharedPreferences(Context context, String key, String value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, value);
        // commit writes synchronously and blocks until the write finishes.
        edit.commit();
    }

}
