package com.example.hsxfd.cyzretrofit.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The login values (TOKEN, USER, PWD), kept as strings in one preferences file.
 */
public class SPUtils {

    private static final String FILE_NAME = "share_data";

    /**
     * A null value removes the key.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value == null ? null : value.toString());
        editor.commit();
    }

    /**
     * Reads a string; the default (often null) must be a String or null.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, (String) defaultObject);
    }
}
