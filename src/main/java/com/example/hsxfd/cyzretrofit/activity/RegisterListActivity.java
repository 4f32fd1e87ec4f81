/*
 * Lists the current user's registrations. loaderDate calls getData, which sends an empty parameter
 * map to getRegisterList through ModelFilteredFactory.compose. When a non-empty list comes back, a
 * new RegisterListAdapter is built around it and attached to the RecyclerView with a vertical
 * linear layout. A null or empty result leaves the RecyclerView with no adapter, so nothing is
 * shown.
 */
package com.example.hsxfd.cyzretrofit.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.hsxfd.cyzretrofit.R;
import com.example.hsxfd.cyzretrofit.adapter.RegisterListAdapter;
import com.example.hsxfd.cyzretrofit.model.RegisterModel;
import com.example.hsxfd.cyzretrofit.network.ApiServcieImpl;
import com.example.hsxfd.cyzretrofit.network.ModelFilteredFactory;
import com.example.hsxfd.cyzretrofit.network.SimpleSubscriber;

import java.util.ArrayList;
import java.util.HashMap;

/**我的注册*/
public class RegisterListActivity extends BasicReturnActivity {
    private RecyclerView mRecycler;
    private RegisterListAdapter mAdapter;
    @Override
    protected int getlayoutId() {
        return R.layout.activity_register_list;
    }

    @Override
    protected String setToolbar() {
        return "我的注册";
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
    private void getData(){
        HashMap<String, Object> par = new HashMap<>();
        ModelFilteredFactory.compose(ApiServcieImpl.getInstance(this)
                .getRegisterList(par))
                .subscribe(new SimpleSubscriber<ArrayList<RegisterModel>>(this){
                    @Override
                    public void call(ArrayList<RegisterModel> resultModel) {
                        // The null check comes first, so size() is never called on null. A list of
                        // zero items attaches nothing, which keeps the RecyclerView's previous
                        // state.
                        if(resultModel !=null && resultModel.size() > 0){
                            // Each successful response builds a new adapter around the returned
                            // list, rather than updating an existing one.
                            mAdapter = new RegisterListAdapter(mContext,resultModel);
                            mAdapter.openLoadAnimation(4);
                            // Tells the RecyclerView that its own size does not depend on the
                            // adapter's contents, so item changes do not trigger a relayout of the
                            // view itself.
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
