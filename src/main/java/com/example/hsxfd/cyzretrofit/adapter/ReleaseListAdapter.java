/*
 * Lists released trademarks in ReleaseListActivity and lets each row's change button set a new
 * floor price. A tap opens a numeric dialog. A non-empty entry is sent to the server through
 * changePrice and is shown in the row at once, while the server reply only raises a toast. Rows
 * and network calls share the activity as context, which also scopes image loads and subscriber
 * toasts.
 */
package com.example.hsxfd.cyzretrofit.adapter;

import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.hsxfd.cyzretrofit.R;
import com.example.hsxfd.cyzretrofit.activity.ReleaseListActivity;
import com.example.hsxfd.cyzretrofit.model.ReleaseModel;
import com.example.hsxfd.cyzretrofit.network.ApiServcieImpl;
import com.example.hsxfd.cyzretrofit.network.ModelFilteredFactory;
import com.example.hsxfd.cyzretrofit.network.SimpleSubscriber;
import com.example.hsxfd.cyzretrofit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class ReleaseListAdapter extends BaseQuickAdapter<ReleaseModel, BaseViewHolder> {
    private ReleaseListActivity mContext;

    public ReleaseListAdapter(ReleaseListActivity context, ArrayList<ReleaseModel> data) {
        super(R.layout.item_release_list, data);
        mContext = context;
    }


    @Override
    protected void convert(final BaseViewHolder helper, final ReleaseModel item) {
        Glide.with(mContext).load(item.getOriginal_img()).into((ImageView) helper.getView(R.id.img));
        helper.setText(R.id.text1,item.getGoods_name() + "(" + item.getGoods_sn() + ")");
        helper.setText(R.id.text2,"申请人:" + item.getApplicantcn());
        helper.setText(R.id.text3,"底价:" + item.getCost_price());
        // helper and item are final so that the listener and the dialog callback use the row and
        // model they were bound with.
        helper.setOnClickListener(R.id.btn_change, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MaterialDialog.Builder(mContext)
                        .title("提示")
                        .content("商标价格（万元）")
                        .inputType(InputType.TYPE_CLASS_NUMBER)
                        .inputRange(1,15)
                        .positiveText("确定")
                        .input("万元", "", false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                String price =  input.toString();
                                if(!TextUtils.isEmpty(price)){
                                    changePrice(item.getGoods_id(),price);
                                    // The row text is set directly, not through the model, so it
                                    // updates before the server answers. A later rebind shows
                                    // getCost_price again. For example, input 12 appears as
                                    // 底价:12.00.
                                    helper.setText(R.id.text3,"底价:" + price + ".00");
                                }else {
                                    // Empty input gets a toast and sends no request.
                                    ToastUtil.show(mContext,"价格不能为空!");
                                }
                            }
                        })
                        .show();
            }
        });

    }

    /**
     * 修改底价
     * @param id
     * @param price
     */
    private void changePrice(String id,String price) {
        // Sends goods_id and cost_price as a parameter map. The price stays the raw string from
        // the dialog.
        HashMap<String,Object> params = new HashMap<>();
        params.put("goods_id",id);
        params.put("cost_price",price);
        // compose wraps the postSetPrice call from the shared ApiServcieImpl instance.
        // SimpleSubscriber receives mContext, and call runs with the response model to show the
        // success toast. onComplete adds nothing beyond the parent's behaviour.
        ModelFilteredFactory.compose(ApiServcieImpl.getInstance(mContext)
                .postSetPrice(params))
                .subscribe(new SimpleSubscriber<Object>(mContext) {
                    @Override
                    public void call(Object model) {
                        ToastUtil.show(mContext,"修改成功!");
                    }
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }
}
