/*
 * Gives subclass screens a back-arrow toolbar: findViews titles and installs the toolbar, then
 * hands off to initWidget.
 */
package com.example.hsxfd.cyzretrofit.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.example.hsxfd.cyzretrofit.R;

/**
 * A screen with the layout's toolbar as its action bar: the title from setToolbar and a back arrow.
 */
public abstract class BasicReturnActivity extends BasicActivity {

    /**
     * Called once per findViews call, for the title text.
     */
    protected abstract String setToolbar();

    protected abstract void initWidget();

    @Override
    protected void findViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(setToolbar());
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.return_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through backActivity so subclasses can change what back does; the default
                // just finishes.
                backActivity();
            }
        });
        // Runs after the action bar is installed, so subclass setup can use it.
        initWidget();
    }

    @Override
    protected void initEvent() {
    }

    protected void backActivity() {
        finish();
    }
}
