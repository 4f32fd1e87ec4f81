/*
 * Shows one trademark's details on the first tab of the product screen. onCreateView finds the
 * nine views, then requests the goods record for the stored id. When the response arrives, it
 * fills labelled text fields and the image. The id reaches the fragment only through newInstance,
 * which writes it straight into the field.
 */
package com.example.hsxfd.cyzretrofit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.hsxfd.cyzretrofit.R;
import com.example.hsxfd.cyzretrofit.model.ProductModel;
import com.example.hsxfd.cyzretrofit.network.ApiServcieImpl;
import com.example.hsxfd.cyzretrofit.network.ModelFilteredFactory;
import com.example.hsxfd.cyzretrofit.network.SimpleSubscriber;

import java.util.HashMap;

/** 商标详情 tab: the goods of one id. */
public class ProBaseInfoFragment extends Fragment {
    /** Kept in a field: the host replaces the arguments right after newInstance. */
    private String id;
    private ImageView img;
    /**
     * Each text view gets a fixed Chinese label followed by one field of the response.
     */
    private TextView title, price, registered, holder, validTerm, group, list, type;
    private OnFragmentInteractionListener mListener;

    public ProBaseInfoFragment() {
        // Required empty public constructor
    }

    /**
     * The id is set on the instance, not in an arguments Bundle. A fragment rebuilt by the
     * framework through the empty constructor therefore starts with a null id.
     */
    public static ProBaseInfoFragment newInstance(String id) {
        ProBaseInfoFragment fragment = new ProBaseInfoFragment();
        fragment.id = id;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pro_base_info, container, false);
        img = view.findViewById(R.id.img);
        title = view.findViewById(R.id.title);
        price = view.findViewById(R.id.price);
        registered = view.findViewById(R.id.registered);
        holder = view.findViewById(R.id.holder);
        validTerm = view.findViewById(R.id.validTerm);
        group = view.findViewById(R.id.group);
        list = view.findViewById(R.id.list);
        type = view.findViewById(R.id.type);
        // Called after all views are found, since the callback writes into them.
        setData();
        return view;
    }

    private void setData() {
        HashMap<String, Object> param = new HashMap<>();
        // The request map holds the single key id.
        param.put("id", id);
        ModelFilteredFactory.compose(ApiServcieImpl.getInstance(getActivity()).getGoodsInfo(param))
                .subscribe(new SimpleSubscriber<ProductModel>(getActivity()) {
                    @Override
                    public void call(ProductModel productModel) {
                        // A null response leaves every view as inflated.
                        if (productModel != null) {
                            title.setText("商品名：" + productModel.getGoods_name());
                            // For example, a shop_price of 100 is shown as ￥:100.
                            price.setText("￥:" + productModel.getShop_price());
                            registered.setText("注册号：" + productModel.getGoods_sn());
                            holder.setText("持有人：" + productModel.getApplicantcn());
                            // Labels here and below translate as validity period, similar groups,
                            // goods list and trademark class.
                            validTerm.setText("有效期限：" + productModel.getDeadline());
                            group.setText("类似群组：" + productModel.getKeywords());
                            list.setText("商品列表：" + productModel.getGoods_remark());
                            type.setText("商标类别：" + productModel.getGc_name());
                            // The image is loaded from the original_img URL into img.
                            Glide.with(getActivity()).load(productModel.getOriginal_img()).into(img);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener or attach fails with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the detached activity is not referenced.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
