/*
 * Shows second-level categories in a vertical list: init() builds TrademarkCategoryChildAdapter
 * over the data list and attaches it, and loaderDate() asks the adapter to redraw from that list.
 */
package com.example.hsxfd.cyzretrofit.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.hsxfd.cyzretrofit.R;
import com.example.hsxfd.cyzretrofit.adapter.TrademarkCategoryChildAdapter;
import com.example.hsxfd.cyzretrofit.model.TrademarkCategoryChildModel;

import java.util.ArrayList;

public class SelectTrademarkCategoryChildActivity extends BasicReturnActivity {
    private RecyclerView mRecycler;
    private TrademarkCategoryChildAdapter mAdapter;
    private ArrayList<TrademarkCategoryChildModel> data =new ArrayList<>();
    @Override
    protected int getlayoutId() {
        return R.layout.activity_select_trademark_category_child;
    }

    @Override
    protected String setToolbar() {
        return "选择产品分类二级";
    }

    @Override
    protected void initWidget() {
        mRecycler = findViewById(R.id.recycler);
    }

    @Override
    protected void init() {
        // The adapter gets the same data list, so changes to data show after a notify call.
        mAdapter = new TrademarkCategoryChildAdapter(this,data);
        mAdapter.openLoadAnimation(4);
        // Tells RecyclerView that item changes do not alter its own size, so it can skip measuring
        // itself again.
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void loaderDate() {
        // Needs init() to have created mAdapter first.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void widgetClick(View v) {

    }
}
