/*
 * Shows a three-column grid of locally built MenuModel entries labelled "1" to "45". No data is
 * fetched, and the load, init and click hooks do nothing.
 */
package com.example.hsxfd.cyzretrofit.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.hsxfd.cyzretrofit.R;
import com.example.hsxfd.cyzretrofit.adapter.CategoryAdapter;
import com.example.hsxfd.cyzretrofit.model.MenuModel;

import java.util.ArrayList;

public class CategoryActivity extends BasicReturnActivity {
    private RecyclerView mRecycler;
    /**
     * Filled only in initWidget. A second call to initWidget would append another 45 entries.
     */
    private ArrayList<MenuModel> mData=new ArrayList<>();
    private CategoryAdapter mAdapter;
    @Override
    protected int getlayoutId() {
        return R.layout.activity_category;
    }

    @Override
    protected String setToolbar() {
        return "分类";
    }

    @Override
    protected void initWidget() {
        mRecycler= findViewById(R.id.recycler);
       // i runs from 1 to 45, which gives 45 items. With 3 columns that makes 15 rows.
       for(int i=1;i<46;i++){
           mData.add(new MenuModel(i+"",null,""));
       }
       mAdapter=new CategoryAdapter(this,mData);
       mRecycler.setLayoutManager(new GridLayoutManager(mContext,3));
       mRecycler.setAdapter(mAdapter);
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
