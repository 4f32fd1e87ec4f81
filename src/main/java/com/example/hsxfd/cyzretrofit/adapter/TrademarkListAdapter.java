/*
 * Lists the products of a trademark category as rows with name, category number, price and image,
 * and opens ProductDetails2Activity for the tapped product.
 */
package com.example.hsxfd.cyzretrofit.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.hsxfd.cyzretrofit.R;
import com.example.hsxfd.cyzretrofit.activity.ProductDetails2Activity;
import com.example.hsxfd.cyzretrofit.model.ProductModel;

import java.util.ArrayList;

public class TrademarkListAdapter extends BaseQuickAdapter<ProductModel,BaseViewHolder> {
    private Context mContext;
    public TrademarkListAdapter(Context context, ArrayList<ProductModel> data) {
        super(R.layout.item_trademark_list, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ProductModel item) {
        helper.setText(R.id.title,"" + item.getGoods_name());
        // cat_id renders as an ordinal label, so 25 gives 第25类.
        helper.setText(R.id.category,"第" + item.getCat_id() + "类");
        helper.setText(R.id.price,"" + item.getShop_price());
        Glide.with(mContext).load(item.getOriginal_img()).into((ImageView) helper.getView(R.id.img));
        // The listener captures this bind's item, so the goods_id sent is the one for the tapped
        // row.
        helper.setOnClickListener(R.id.item_layout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext,ProductDetails2Activity.class);
                // Prefixing with an empty string makes the ID extra a String whatever type
                // getGoods_id returns, so the detail screen must read it as a String extra.
                intent.putExtra("ID", "" + item.getGoods_id());
                mContext.startActivity(intent);
            }
        });

    }
}
