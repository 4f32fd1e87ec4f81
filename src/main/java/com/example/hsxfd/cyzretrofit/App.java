/*
 * Initializes xUtils with the application context and registers an Android log adapter for Logger
 * once, at process start.
 */
package com.example.hsxfd.cyzretrofit;

import android.app.Application;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import org.xutils.x;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
    }
}
