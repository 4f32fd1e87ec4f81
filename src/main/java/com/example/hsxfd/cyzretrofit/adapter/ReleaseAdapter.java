/*
 * Shows search results in ReleaseActivity as rows the user can tick and price. State lives in each
 * SearchResultModel: the checkbox writes its select flag and calls the activity's setNum, and the
 * price dialog writes price and then triggers a full rebind, so convert shows the new value. The
 * field is typed as ReleaseActivity rather than Context so that setNum can be called.
 */
package com.example.hsxfd.cyzretrofit.adapter;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.hsxfd.cyzretrofit.R;
import com.example.hsxfd.cyzretrofit.activity.ReleaseActivity;
import com.example.hsxfd.cyzretrofit.model.SearchResultModel;

import java.util.ArrayList;

public class ReleaseAdapter extends BaseQuickAdapter<SearchResultModel,BaseViewHolder> {
    private ReleaseActivity mContext;

    public ReleaseAdapter(ReleaseActivity context, ArrayList<SearchResultModel> data) {
        super(R.layout.item_release, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SearchResultModel item) {
        // Keeps this holder from being reused for another row. setChecked below runs while the
        // checkbox may still carry a listener from an earlier bind, and on a reused holder that
        // listener would write this row's state into the earlier item.
        helper.setIsRecyclable(false);
        helper.setText(R.id.goods_sn,"商标注册号：" + item.getRegNo());
        // A missing price shows an empty field rather than the text null.
        if(item.getPrice() == null){
            helper.setText(R.id.cost_price,"");
        }else {
            helper.setText(R.id.cost_price,"" + item.getPrice());
        }
        helper.setChecked(R.id.cb,item.isSelect());
        helper.setOnCheckedChangeListener(R.id.cb, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                item.setSelect(b);
                mContext.setNum();
            }
        });
        helper.setOnClickListener(R.id.cost_price, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog takes digits only, 1 to 15 characters, and the false flag forbids
                // empty input. The entry is stored as the raw string, in units of ten thousand
                // yuan.
                new MaterialDialog.Builder(mContext)
                        .title("提示")
                        .content("商标价格（万元）")
                        .inputType(InputType.TYPE_CLASS_NUMBER)
                        .inputRange(1,15)
                        .positiveText("确定")
                        .input("万元", "", false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                item.setPrice(input.toString());
                                specialUpdate();
                            }
                        })
                        .show();
            }
        });
        helper.setText(R.id.goods_name,"商标名称：" + item.getTmName());
        helper.setText(R.id.cat_id,"商标类别：" + item.getIntCls());
        Glide.with(mContext).load("http://tmpic.tmkoo.com/" + item.getTmImg()).into((ImageView) helper.getView(R.id.image));
    }
    /**
     * Posts notifyDataSetChanged through a Handler on the current thread, so the rebind runs after
     * the dialog callback returns rather than inside it. Every row is rebound, not only the edited
     * one.
     */
    private void specialUpdate(){
        new Handler().post(new Runnable() {
            public void run() {
                //update ui here
                notifyDataSetChanged();
            }
        });
    }

}
