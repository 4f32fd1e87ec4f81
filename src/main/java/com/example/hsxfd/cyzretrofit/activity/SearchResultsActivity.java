/*
 * Shows search results for the query handed over by SearchActivity. init builds the adapter over
 * mData and reads the "BUNDLE" extra. Depending on "type", it runs either one category and name
 * search, or an application-progress query with load-more paging. Both requests add their results
 * to mData and refresh the adapter. page is shared state sent as "p" and raised only by loadMore.
 */
package com.example.hsxfd.cyzretrofit.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.hsxfd.cyzretrofit.R;
import com.example.hsxfd.cyzretrofit.adapter.SearchResultsAdapter;
import com.example.hsxfd.cyzretrofit.model.SearchResultModel;
import com.example.hsxfd.cyzretrofit.network.ApiServcieImpl;
import com.example.hsxfd.cyzretrofit.network.ModelFilteredFactory;
import com.example.hsxfd.cyzretrofit.network.SimpleSubscriber;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchResultsActivity extends BasicReturnActivity {

    private int[] ids;
    private String key;
    /**
     * Starts at 1 and only loadMore raises it, so the category search always asks for page 1.
     */
    private int page = 1;
    private String apply_num,proposer;

    /**
     * Shared with the adapter; responses are appended and never cleared, so pages pile up in
     * order.
     */
    private ArrayList<SearchResultModel> mData = new ArrayList<>();

    private SearchResultsAdapter mAdapter;

    private RecyclerView mRecycler;

    @Override
    protected int getlayoutId() {
        return R.layout.activity_search_results;
    }

    @Override
    protected String setToolbar() {
        return "搜索结果";
    }

    @Override
    protected void initWidget() {
        mRecycler = findViewById(R.id.recycler);

    }

    @Override
    protected void init() {
        mAdapter = new SearchResultsAdapter(mContext, mData);
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycler.setAdapter(mAdapter);

        Bundle bundle = getIntent().getBundleExtra("BUNDLE");
        // Without a bundle, no request is made and the list stays empty.
        if (bundle != null) {

            // getInt yields 0 when the key is missing, which falls through to the category search.
            int type = bundle.getInt("type");

            if (type == 0) {
                ids = bundle.getIntArray("cat_ids");
                key = bundle.getString("goods_nam");
                this.getSearchData(ids, key);
            } else {
                apply_num = bundle.getString("apply_num");
                proposer = bundle.getString("proposer");

                // Only the progress query pages; the category search registers no load-more
                // listener.
                mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        loadMore();
                    }
                });
                this.getProgressData(apply_num, proposer);
            }


        }

    }

    /**
     * Raises the page before requesting, so the first load fetches page 1 and the first load-more
     * fetches page 2.
     */
    private void loadMore() {
        page++;
        this.getProgressData(apply_num, proposer);
    }

    @Override
    protected void loaderDate() {


    }

    @Override
    protected void widgetClick(View v) {

    }


    private void getSearchData(int[] cat_ids, String key) {
        HashMap<String, Object> params = new HashMap<>();
        // Sends the array as indexed form keys: ids [1, 3] become "cat_ids[0]"=1 and
        // "cat_ids[1]"=3.
        for (int i = 0; i < cat_ids.length; i++) {
            params.put("cat_ids[" + i + "]", cat_ids[i]);
        }
        params.put("goods_name", key);
        params.put("p", page);
        ModelFilteredFactory.compose(ApiServcieImpl.getInstance(this).getApiSearch(params))
                .subscribe(new SimpleSubscriber<ArrayList<SearchResultModel>>(this) {
                    @Override
                    public void call(ArrayList<SearchResultModel> model) {
                        // A null result leaves the list untouched.
                        if (model != null) {
                            Logger.v("data size:"+model.size());
                            mData.addAll(model);
                            mAdapter.notifyDataSetChanged();

                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });

    }

    private void getProgressData(String apply_num, String proposer) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("apply_num", apply_num);
        params.put("proposer", proposer);
        params.put("p", page);
        ModelFilteredFactory.compose(ApiServcieImpl.getInstance(this).getApiProgress(params))
                .subscribe(new SimpleSubscriber<ArrayList<SearchResultModel>>(this) {
                    @Override
                    public void call(ArrayList<SearchResultModel> model) {
                        if (model != null) {
                            mData.addAll(model);
                            mAdapter.notifyDataSetChanged();
                            // A response of exactly 10 rows counts as a full page, so more may
                            // follow. Any other count, such as 7, ends loading. A null response
                            // calls neither method.
                            if (model.size() == 10) {
                                mAdapter.loadMoreComplete();
                            } else {
                                mAdapter.loadMoreEnd();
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
