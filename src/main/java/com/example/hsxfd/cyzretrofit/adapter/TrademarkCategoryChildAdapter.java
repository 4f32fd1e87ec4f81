/*
 * Shows each TrademarkCategoryChildModel as a titled row holding a TagFlowLayout whose tags come
 * from the model itself.
 */
package com.example.hsxfd.cyzretrofit.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.hsxfd.cyzretrofit.R;
import com.example.hsxfd.cyzretrofit.model.TrademarkCategoryChildModel;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class TrademarkCategoryChildAdapter extends BaseQuickAdapter<TrademarkCategoryChildModel,BaseViewHolder> {
    private Activity activity;
    public TrademarkCategoryChildAdapter(Activity activity, ArrayList<TrademarkCategoryChildModel> data) {
        super(R.layout.item_trademark_category_child, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, TrademarkCategoryChildModel item) {
        helper.setText(R.id.title,"" + item.getTitle());
        TagFlowLayout mFlowLayout = (TagFlowLayout) helper.getView(R.id.tagLayout);
        // The model builds a tag adapter for this specific flow layout and the hosting activity.
        // That adapter is set again on every bind, so a reused row shows the current item's tags
        // and not those of the item it held before.
        mFlowLayout.setAdapter(item.getAdapter(activity,mFlowLayout));
    }
}
