/*
 * Shows the current user's releases in a vertical list. When the base activity's load hook calls
 * getData, it requests the release list with an empty parameter map, passes the call through
 * ModelFilteredFactory.compose, and subscribes with a SimpleSubscriber. On a non-empty result, the
 * subscriber builds a ReleaseListAdapter and attaches it to the RecyclerView.
 */
package com.example.hsxfd.cyzretrofit.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.hsxfd.cyzretrofit.R;
import com.example.hsxfd.cyzretrofit.adapter.ReleaseListAdapter;
import com.example.hsxfd.cyzretrofit.model.ReleaseModel;
import com.example.hsxfd.cyzretrofit.network.ApiServcieImpl;
import com.example.hsxfd.cyzretrofit.network.ModelFilteredFactory;
import com.example.hsxfd.cyzretrofit.network.SimpleSubscriber;

import java.util.ArrayList;
import java.util.HashMap;

public class ReleaseListActivity extends BasicReturnActivity {

    private ReleaseListAdapter mAdapter;

    /**
     * Holds the activity so the anonymous subscriber can hand it to the adapter; inside that
     * subscriber, a bare this would be the subscriber itself.
     */
    private ReleaseListActivity activity = this;

    private RecyclerView mRecycler;

    @Override
    protected int getlayoutId() {
        return R.layout.activity_release_list;
    }

    @Override
    protected String setToolbar() {
        return "我的发布";
    }

    @Override
    protected void initWidget() {
        mRecycler = findViewById(R.id.recycler);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void loaderDate() {
        getData();
    }

    @Override
    protected void widgetClick(View v) {

    }


    /**
     * Each successful call builds a fresh adapter and replaces the previous one rather than
     * appending to it.
     */
    public void  getData(){
        ModelFilteredFactory.compose(ApiServcieImpl.getInstance(this).getReleaseList(new HashMap<>()))
                .subscribe(new SimpleSubscriber<ArrayList<ReleaseModel>>(this) {
                    @Override
                    public void call(ArrayList<ReleaseModel> model) {
                       // A null or empty list leaves the recycler without an adapter, so nothing
                       // is drawn and no empty state is shown.
                       if(model!=null && model.size()>0){
                           mAdapter = new ReleaseListAdapter(activity, model);
                           mAdapter.openLoadAnimation(4);
                           mRecycler.setHasFixedSize(true);
                           mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
                           mRecycler.setAdapter(mAdapter);
                       }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });

    }
}
