/*
 * Password-change screen that provides only its layout and the toolbar title "修改密码". Its widget,
 * init, load and click hooks have empty bodies.
 */
package com.example.hsxfd.cyzretrofit.activity;

import android.view.View;

import com.example.hsxfd.cyzretrofit.R;

/**
 * 修改密码
 */
public class ChangePwdActivity extends BasicReturnActivity {

    @Override
    protected int getlayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected String setToolbar() {
        return "修改密码";
    }

    @Override
    protected void initWidget() {

    }

    @Override
    protected void init() {

    }

    @Override
    protected void loaderDate() {

    }

    @Override
    protected void widgetClick(View v) {

    }
}
