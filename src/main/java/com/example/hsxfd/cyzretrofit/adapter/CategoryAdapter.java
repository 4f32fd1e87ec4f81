/*
 * Lists MenuModel entries as numbered category rows and turns a tap on a row into a launch of
 * TrademarkListActivity for that category.
 */
package com.example.hsxfd.cyzretrofit.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.hsxfd.cyzretrofit.R;
import com.example.hsxfd.cyzretrofit.activity.TrademarkListActivity;
import com.example.hsxfd.cyzretrofit.model.MenuModel;

import java.util.ArrayList;

public class CategoryAdapter extends BaseQuickAdapter<MenuModel,BaseViewHolder> {
    private Context mContext;
    public CategoryAdapter(Context context, ArrayList<MenuModel> data) {
        super(R.layout.item_category, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MenuModel item) {
        // The tag is wrapped as an ordinal label, so tag 5 shows as 第5类.
        helper.setText(R.id.title,"第" + item.getTag() + "类");
        // The listener is replaced on every bind and captures this item's tag, so cat_id matches
        // the tapped row. The context passed in should be an Activity, since startActivity from
        // another context without FLAG_ACTIVITY_NEW_TASK fails.
        helper.setOnClickListener(R.id.item_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,TrademarkListActivity.class);
                intent.putExtra("cat_id",item.getTag());
                mContext.startActivity(intent);
            }
        });
    }
}
