/*
 * Shows RegisterModel entries as rows of trademark name, design declaration and status, each with
 * a thumbnail loaded by Glide.
 */
package com.example.hsxfd.cyzretrofit.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.hsxfd.cyzretrofit.R;
import com.example.hsxfd.cyzretrofit.model.RegisterModel;

import java.util.ArrayList;

public class RegisterListAdapter extends BaseQuickAdapter<RegisterModel,BaseViewHolder> {
    private Context mContext;
    public RegisterListAdapter(Context context, ArrayList<RegisterModel> data) {
        super(R.layout.item_register, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RegisterModel item) {
        helper.setText(R.id.text1,"" + item.getTm_name());
        helper.setText(R.id.text2,item.getTmdesigndeclare() + "/");
        helper.setText(R.id.text3,"" + item.getStatus());
        // getImageShow1 is appended straight to a fixed host string with no separator added, so it
        // must hold a path beginning with a slash. Glide.with(mContext) scopes the request to that
        // context.
        Glide.with(mContext).load("http://www.trademark-shop.example" + item.getImageShow1()).into((ImageView) helper.getView(R.id.img));
    }
}
