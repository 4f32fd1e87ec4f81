/*
 * Abstract base screen that fixes the setup order in onCreate: it sets the layout from
 * getlayoutId, then calls findViews, init, initEvent and loaderDate, so subclasses can count on
 * their views existing before init and data loading run. It also acts as the click listener for
 * any view it is registered on and hands every click to widgetClick. toActivity starts another
 * screen and attaches an optional Bundle.
 */
package com.example.hsxfd.cyzretrofit.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public abstract class BasicActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Points to this activity itself and is set when the object is constructed, so subclasses and
     * their inner callbacks can use it as a Context.
     */
    public Context mContext = this;

    /**
     * 获得当前的布局ID
     */
    protected abstract int getlayoutId();

    /**
     * 查找控件
     */
    protected abstract void findViews();

    /**
     * 初始化
     */
    protected abstract void init();

    /**
     * 控件事件
     */
    protected abstract void initEvent();

    /**
     * 加载数据
     */
    protected abstract void loaderDate();


    protected abstract void widgetClick(View v);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews, or findViewById has nothing to search and
        // returns null.
        setContentView(getlayoutId());
        findViews();
        init();
        initEvent();
        loaderDate();
    }

    @Override
    public void onClick(View view) {
        widgetClick(view);
    }

    /**
     * 设置跳转
     *
     * @param mContext
     * @param toActivityClass
     * @param bundle
     */
    protected void toActivity(Context mContext, Class<?> toActivityClass, Bundle bundle) {
        Intent intent = new Intent(mContext, toActivityClass);
        if (bundle != null) {
            // The receiving screen reads this with getBundleExtra("BUNDLE"). With a null bundle
            // the Intent carries no extra at all.
            intent.putExtra("BUNDLE", bundle);
        }
        startActivity(intent);
    }

}
