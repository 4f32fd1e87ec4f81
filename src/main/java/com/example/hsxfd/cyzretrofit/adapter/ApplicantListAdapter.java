/*
 * Binds each ApplicantModel to one item_applicant row: BaseQuickAdapter owns the list and calls
 * convert once per visible row, which copies the template name, receiver name and receiver phone
 * into the row's text views.
 */
package com.example.hsxfd.cyzretrofit.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.hsxfd.cyzretrofit.R;
import com.example.hsxfd.cyzretrofit.model.ApplicantModel;

import java.util.ArrayList;

public class ApplicantListAdapter extends BaseQuickAdapter<ApplicantModel,BaseViewHolder> {
    private Context mContext;
    public ApplicantListAdapter(Context context, ArrayList<ApplicantModel> data) {
        super(R.layout.item_applicant, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplicantModel item) {
        helper.setText(R.id.templateName,"" + item.getTemplateName());
        // The receiver name gets a trailing slash, and a null name shows as the text "null/".
        helper.setText(R.id.receive_name,item.getReceive_name() + "/");
        helper.setText(R.id.receive_phone,"" + item.getReceive_phone());
    }
}
