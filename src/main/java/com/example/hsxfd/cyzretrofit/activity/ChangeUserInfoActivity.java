/*
 * Screen for editing personal information that provides only its layout. It returns null as its
 * toolbar title, and its widget, init, load and click hooks have empty bodies.
 */
package com.example.hsxfd.cyzretrofit.activity;

import android.view.View;

import com.example.hsxfd.cyzretrofit.R;

/**
 * 个人信息修改
 */
public class ChangeUserInfoActivity extends BasicReturnActivity {

    @Override
    protected int getlayoutId() {
        return R.layout.activity_change_user_info;
    }

    @Override
    protected String setToolbar() {
        return null;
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
