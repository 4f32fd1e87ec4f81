/*
 * Shows the details of one product and gives the user ways to contact customer service. loaderDate
 * reads the "ID" extra into a static field and calls setData. setData sends that id to
 * getGoodsInfo and fills the text views and image bound in initWidget, so initWidget must already
 * have run. The contact button opens a list dialog; the chosen row opens a custom-scheme chat
 * link, copies a number to the clipboard, or places a phone call.
 */
package com.example.hsxfd.cyzretrofit.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.example.hsxfd.cyzretrofit.R;
import com.example.hsxfd.cyzretrofit.model.ProductModel;
import com.example.hsxfd.cyzretrofit.network.ApiServcieImpl;
import com.example.hsxfd.cyzretrofit.network.ModelFilteredFactory;
import com.example.hsxfd.cyzretrofit.network.SimpleSubscriber;
import com.example.hsxfd.cyzretrofit.utils.ToastUtil;

import java.util.HashMap;

public class ProductDetails2Activity extends BasicReturnActivity {
    private Button btn_conn;
    /**
     * Static, so one value is shared by every instance of this activity; whichever instance last
     * runs loaderDate sets the id that a later setData call sends.
     */
    private static String id;
    private ImageView img;
    private TextView title;/**商品名*/
    private TextView price;/**商品价格*/
    private TextView registered;/**注册号*/
    private TextView holder;/**持有人*/
    private TextView validTerm;/**有效期限*/
    private TextView group;/**类似群组*/
    private TextView list;/**商品列表*/
    private TextView type;/**商标类别*/

    @Override
    protected int getlayoutId() {
        return R.layout.activity_product_details2;
    }

    @Override
    protected String setToolbar() {
        return "产品详情页";
    }

    @Override
    protected void initWidget() {
        btn_conn = findViewById(R.id.btn_conn);
        img = findViewById(R.id.img);
        title = findViewById(R.id.title);
        price = findViewById(R.id.price);
        registered = findViewById(R.id.registered);
        holder = findViewById(R.id.holder);
        validTerm = findViewById(R.id.validTerm);
        group = findViewById(R.id.group);
        list = findViewById(R.id.list);
        type = findViewById(R.id.type);
        btn_conn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog rows come from R.array.customer and the clicked row's index selects
                // the switch case, so cases 0 to 3 must stay in the same order as that array.
                new MaterialDialog.Builder(mContext)
                        .title("请选择客服(点击呼起)")
                        .items(R.array.customer)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            @SuppressLint("MissingPermission")
                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                String url ;
                                try {
                                    // Cases 0 and 1 open the same link. Any index above 3 matches
                                    // no case, so nothing happens and the dialog simply closes.
                                    switch (position){
                                        case 0://客服
                                            url = "mqqwpa://im/chat?chat_type=wpa&uin=12345678";
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                            break;
                                        case 1:
                                            url = "mqqwpa://im/chat?chat_type=wpa&uin=12345678";
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                            break;
                                        case 2://微信
                                            // The copy puts the number on the clipboard as plain
                                            // text; nothing is launched, and the toast tells the
                                            // user to paste it into the chat app.
                                            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                            cm.setText("13000000000");
                                            ToastUtil.show(mContext,"复制成功！请打开微信添加好友。");
                                            break;
                                        case 3://电话
                                            url = "tel:13000000000";
                                            // ACTION_CALL dials at once without showing the dialer, so
                                            // it needs the CALL_PHONE permission. The SuppressLint
                                            // above only silences the lint check and grants nothing;
                                            // a missing permission is caught below.
                                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(url)));
                                            break;

                                    }
                                } catch (ActivityNotFoundException | SecurityException e) {
                                    // No app takes the link, or the call permission was taken back.
                                    ToastUtil.show(mContext, "呼起失败！");
                                }
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    protected void init() {

    }

    @Override
    protected void loaderDate() {
        // If the starting intent carries no "ID" extra, id is null and the request is sent with a
        // null "id" entry.
        id = getIntent().getStringExtra("ID");
        setData();

    }

    @Override
    protected void widgetClick(View v) {

    }

    private void setData(){
        HashMap<String, Object> param = new HashMap<>();
        param.put("id",id);
        // The getGoodsInfo request is wrapped by ModelFilteredFactory.compose and then subscribed.
        // The SimpleSubscriber receives the parsed ProductModel in call, which runs once the
        // response arrives.
        ModelFilteredFactory.compose(ApiServcieImpl.getInstance(this).getGoodsInfo(param))
                .subscribe(new SimpleSubscriber<ProductModel>(this) {
                    @Override
                    public void call(ProductModel productModel) {
                        // A null model leaves every view as the layout defined it.
                        if(productModel != null){
                            // Each label is a fixed prefix joined to a model field. If a getter
                            // returns null, the concatenation shows the word "null", for example
                            // "持有人：null".
                            title.setText("商品名："+productModel.getGoods_name());
                            price.setText("￥:"+productModel.getShop_price());
                            registered.setText("注册号："+productModel.getGoods_sn());
                            holder.setText("持有人："+productModel.getApplicantcn());
                            validTerm.setText("有效期限："+productModel.getDeadline());
                            group.setText("类似群组："+productModel.getKeywords());
                            list.setText("商品列表："+productModel.getGoods_remark());
                            type.setText("商标类别："+productModel.getGc_name());

                            // Glide fetches the original image address in the background and sets
                            // it on img once it has loaded.
                            Glide.with(mContext).load(productModel.getOriginal_img()).into(img);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }
}
