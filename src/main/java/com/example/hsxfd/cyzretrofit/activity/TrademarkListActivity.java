/*
 * Lists trademark goods in a two-column grid, fetched page by page through getGoods with optional
 * category, keyword and sort parameters. loaderDate() reads cat_id, key and type from the
 * launching intent and picks the query: a category id wins, otherwise a non-empty key with a type
 * other than -1 gives a keyword search, otherwise an unfiltered list. loadMore(), the search
 * button and the price and time headers reuse that choice and share page, sortBy and sortOrder.
 * getProducts() appends each result to the adapter and ends paging when a page holds other than 10
 * items.
 */
package com.example.hsxfd.cyzretrofit.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.hsxfd.cyzretrofit.R;
import com.example.hsxfd.cyzretrofit.adapter.TrademarkListAdapter;
import com.example.hsxfd.cyzretrofit.model.ProductModel;
import com.example.hsxfd.cyzretrofit.network.ApiServcieImpl;
import com.example.hsxfd.cyzretrofit.network.ModelFilteredFactory;
import com.example.hsxfd.cyzretrofit.network.SimpleSubscriber;
import com.example.hsxfd.cyzretrofit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class TrademarkListActivity extends BasicReturnActivity {
    private RecyclerView mRecycler;
    private ImageView btn_search,img_price,img_time;
    private LinearLayout layout_time,layout_price;
    private EditText ed_key;
    private TextView btn_type;

    private TrademarkListAdapter mProAdapter;

    private ArrayList<ProductModel> mData = new ArrayList<>();
    /**
     * cat_id and key hold the current filter; a search sets cat_id to null so later pages follow
     * the keyword.
     */
    private String cat_id = null,key;
    /**
     * page is sent as p; sortOrder is sent as t, 2 with the down icon and 1 with the up icon; -1
     * in type marks a query without keyword.
     */
    private int page = 1,type,sortOrder=1;
    /**
     * Each header keeps its own toggle, so price and time flip independently while sharing sortBy
     * and sortOrder.
     */
    private boolean isPriceUp = true,isTimeUp=true;
    private String sortBy =null;

    @Override
    protected int getlayoutId() {
        return R.layout.activity_trademark_list;
    }

    @Override
    protected String setToolbar() {
        return "商标交易";
    }

    @Override
    protected void initWidget() {
        mRecycler = findViewById(R.id.recycler);
        layout_time = findViewById(R.id.layout_time);
        layout_price = findViewById(R.id.layout_price);
        img_time = findViewById(R.id.img_time);
        img_price = findViewById(R.id.img_price);
        ed_key = findViewById(R.id.ed_key);
        btn_search = findViewById(R.id.btn_search);
        btn_type = findViewById(R.id.btn_type);
    }

    @Override
    protected void init() {
        btn_search.setOnClickListener(this);
        layout_time.setOnClickListener(this);
        layout_price.setOnClickListener(this);
        btn_type.setOnClickListener(this);

        initAdapter();
    }

    private void initAdapter() {
        mProAdapter = new TrademarkListAdapter(mContext,mData);
        mProAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Called by the adapter when the user reaches the end of the grid, until
                // loadMoreEnd() has been called.
                loadMore();
            }
        });
        mProAdapter.openLoadAnimation(4);
        mRecycler.setLayoutManager(new GridLayoutManager(mContext,2));
        mRecycler.setAdapter(mProAdapter);
    }

    private void loadMore() {
        // page rises before the request, so after page 1 the next scroll asks for p=2, and since
        // isClear is false the results are appended.
        page++;
        if(cat_id!=null) {
            getProducts(null,-1,cat_id,false);
        }else {
            if(type!=-1&&!TextUtils.isEmpty(key)) {
                getProducts(key,type,null,false);
            }else {
                getProducts(null,-1,null,false);
            }
        }
    }

    @Override
    protected void loaderDate() {
        cat_id = getIntent().getStringExtra("cat_id");
        key=getIntent().getStringExtra("key");
        // With no extra, type is 0, which is not -1, so a non-empty key alone is enough for a
        // keyword query.
        type = getIntent().getIntExtra("type",0);
        if(cat_id!=null){
        getProducts(null,-1,cat_id,false);
    }else {
        if(type!=-1&&!TextUtils.isEmpty(key)) {
            // Puts the incoming key in the search box so it matches the query being run.
            ed_key.setText(key);
            getProducts(key,type,null,false);
        }else {
            getProducts(null,-1,null,false);
        }
    }
    }

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()){
            case R.id.btn_search:
                // An empty box shows a toast and sends no request.
                if(TextUtils.isEmpty(ed_key.getText().toString())){
                    ToastUtil.show(mContext,"请输入关键字！");
                }else {
                    key=ed_key.getText().toString();
                    // Starting again from page 1 with isClear true replaces the grid instead of
                    // appending; type stays as read from the intent.
                    page = 1;
                    cat_id =null;
                    getProducts(key,type,null, true);
                }
                break;
            case R.id.btn_type:
                startActivity(new Intent(mContext,CategoryActivity.class));
                break;
            case R.id.layout_price:
                // The first tap on price sends t=2 with the down icon, the next t=1 with up, and
                // so on; the flag flips after the request is sent.
                if(isPriceUp){
                    sortOrder=2;
                    img_price.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.down));
                }else {
                    sortOrder=1;
                    img_price.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.up));
                }
                // Tapping time after one price tap replaces sortBy, but the time toggle has its
                // own flag, so it also starts with t=2.
                sortBy = "price";
                page = 1;
                if(cat_id!=null){
                    getProducts(null,-1, cat_id, true);
                }else {
                    if(type!=-1&&!TextUtils.isEmpty(key)) {
                        getProducts(key,type,null,true);
                    }else {
                        getProducts(null,-1,null, true);
                    }
                }
                isPriceUp =!isPriceUp;
                break;
            case R.id.layout_time:
                if(isTimeUp){
                    sortOrder=2;
                    img_time.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.down));
                }else {
                    sortOrder=1;
                    img_time.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.up));
                }
                sortBy = "create_time";
                page = 1;
                if(cat_id!=null){
                    getProducts(null,-1, cat_id, true);
                }else {
                    if(type!=-1&&!TextUtils.isEmpty(key)) {
                        getProducts(key,type,null,true);
                    }else {
                        getProducts(null,-1,null, true);
                    }
                }
                isTimeUp =!isTimeUp;
                break;
        }
    }

    private void getProducts(String keyword, int type, String cat_id, final boolean isClear) {
        // Clearing before the request leaves the grid empty until the response arrives.
        if(isClear) {
            mData.clear();
            mProAdapter.notifyDataSetChanged();
        }
        HashMap<String, Object> params = new HashMap<>();
        // Only non-null filters go into params, p is always sent, and o and t only once a header
        // has set sortBy; for example category 5 after one price tap sends cat_id=5, p=1, o=price,
        // t=2.
        if(cat_id!=null) {
            params.put("cat_id", cat_id);
        }
        if(keyword!=null) {
            params.put("keyword", keyword);
        }

        params.put("p", page);
        if(sortBy!=null) {
            params.put("o", sortBy);
            params.put("t", sortOrder);
        }
        ModelFilteredFactory.compose(ApiServcieImpl.getInstance(this).getGoods(params)).subscribe(new SimpleSubscriber<ArrayList<ProductModel>>(this) {
            @Override
            public void call(ArrayList<ProductModel> model) {
                // A null result adds nothing and leaves the load-more state as it was.
                if(model!=null) {
                    // a full page of 10 means more may follow
                    if (model.size() == 10) {
                        mProAdapter.addData(model);
                        mProAdapter.loadMoreComplete();
                    } else {
                        mProAdapter.addData(model);
                        mProAdapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }


}
