/*
 * Shows the applicants fetched from the server in a vertical list, and opens AddApplicantActivity
 * when the add button is tapped. loaderDate calls getData, which passes getProposer through
 * ModelFilteredFactory.compose and fills the RecyclerView when the result arrives.
 */
package com.example.hsxfd.cyzretrofit.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.example.hsxfd.cyzretrofit.R;
import com.example.hsxfd.cyzretrofit.adapter.ApplicantListAdapter;
import com.example.hsxfd.cyzretrofit.model.ApplicantModel;
import com.example.hsxfd.cyzretrofit.network.ApiServcieImpl;
import com.example.hsxfd.cyzretrofit.network.ModelFilteredFactory;
import com.example.hsxfd.cyzretrofit.network.SimpleSubscriber;

import java.util.ArrayList;
import java.util.HashMap;

public class ApplicantListActivity extends BasicReturnActivity {
    private RecyclerView mRecycler;
    private Button btn_add;
    private ApplicantListAdapter mAdapter;
    @Override
    protected int getlayoutId() {
        return R.layout.activity_applicant_list;
    }

    @Override
    protected String setToolbar() {
        return "申请列表";
    }

    @Override
    protected void initWidget() {
        mRecycler= findViewById(R.id.recycler);
        btn_add= findViewById(R.id.btn_add);
        // setOnClickListener(this) compiles only because the activity itself is a
        // View.OnClickListener; widgetClick then tells btn_add apart by its id.
        btn_add.setOnClickListener(this);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void loaderDate() {
        getData();
    }
    private void getData(){
      // The request is sent with an empty parameter map.
      ModelFilteredFactory.compose(ApiServcieImpl.getInstance(this).getProposer(new HashMap<>()))
              .subscribe(new SimpleSubscriber<ArrayList<ApplicantModel>>(this) {
                  @Override
                  public void call(ArrayList<ApplicantModel> model) {
                           // A null or empty result leaves the RecyclerView with no adapter, so
                           // the screen stays blank. Each call to getData with a non-empty result
                           // builds a new adapter and replaces the old one.
                           if(model!=null&&model.size()>0){
                               mAdapter=new ApplicantListAdapter(mContext,model);
                               mAdapter.openLoadAnimation(4);
                               // The RecyclerView is told that item changes do not change its own
                               // size, which saves layout passes.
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

    @Override
    protected void widgetClick(View v) {
        if(v.getId()== R.id.btn_add) {
            // A null bundle means the new screen gets no extras.
            toActivity(mContext,AddApplicantActivity.class,null);
        }
    }

}
