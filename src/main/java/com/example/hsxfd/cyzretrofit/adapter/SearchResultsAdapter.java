/*
 * Shows each search result as a row of registration number, trademark name, applicant and class.
 */
package com.example.hsxfd.cyzretrofit.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.hsxfd.cyzretrofit.R;
import com.example.hsxfd.cyzretrofit.model.SearchResultModel;

import java.util.ArrayList;

public class SearchResultsAdapter extends BaseQuickAdapter<SearchResultModel,BaseViewHolder> {
    private Context mContext;
    public SearchResultsAdapter(Context context, ArrayList<SearchResultModel> data) {
        super(R.layout.item_search_results, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultModel item) {
        // Each field is prefixed with an empty string, so any value type becomes a String. A null
        // value shows as the text null.
        helper.setText(R.id.text_id,"" + item.getRegNo());
        helper.setText(R.id.text_name,"" + item.getTmName());
        helper.setText(R.id.text_applicantCn,"" + item.getApplicantCn());
        helper.setText(R.id.text_type,"" + item.getIntCls());
        helper.setOnClickListener(R.id.item_layout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }
}
