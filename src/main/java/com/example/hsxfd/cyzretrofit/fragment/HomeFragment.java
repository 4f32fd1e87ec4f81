/*
 * Builds the home tab. It loads ads from the server into a vertical list of rows and opens a
 * keyword search or the query center. It passes three tab switches up to the hosting activity as
 * Uri strings. onAttach binds the host as the listener. onCreateView wires the clicks and starts
 * the ad request, so each new view triggers a fresh request whose rows land in that view's ad
 * container.
 */
package com.example.hsxfd.cyzretrofit.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.hsxfd.cyzretrofit.R;
import com.example.hsxfd.cyzretrofit.activity.ProductDetailsActivity;
import com.example.hsxfd.cyzretrofit.activity.SearchActivity;
import com.example.hsxfd.cyzretrofit.activity.TrademarkListActivity;
import com.example.hsxfd.cyzretrofit.model.AdvModel;
import com.example.hsxfd.cyzretrofit.network.ApiServcieImpl;
import com.example.hsxfd.cyzretrofit.network.ModelFilteredFactory;
import com.example.hsxfd.cyzretrofit.network.SimpleSubscriber;
import com.example.hsxfd.cyzretrofit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

/** 首页: ads, keyword search and entries to the other tabs. */
public class HomeFragment extends Fragment implements View.OnClickListener {
    /**
     * Container that receives one inflated item_adv row per ad; it is replaced on each
     * onCreateView.
     */
    private LinearLayout layout_ads;
    private EditText ed_key;
    /**
     * Host activity, set in onAttach and cleared in onDetach; used by the three tab buttons.
     */
    private OnFragmentInteractionListener mListener;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        layout_ads = view.findViewById(R.id.layout_ads);
        ed_key = view.findViewById(R.id.ed_key);
        view.findViewById(R.id.btn_search).setOnClickListener(this);
        view.findViewById(R.id.btn_search_center).setOnClickListener(this);
        view.findViewById(R.id.btn_transaction).setOnClickListener(this);
        view.findViewById(R.id.btn_release).setOnClickListener(this);
        view.findViewById(R.id.btn_registered).setOnClickListener(this);
        // The request starts only after layout_ads is found, because the callback adds rows to it.
        getAdv();
        return view;
    }

    private void getAdv() {
        // Sends an empty parameter map; the ad list arrives in call below.
        ModelFilteredFactory.compose(ApiServcieImpl.getInstance(getActivity()).getAdv(new HashMap<String, Object>()))
                .subscribe(new SimpleSubscriber<ArrayList<AdvModel>>(getActivity()) {
                    @Override
                    public void call(ArrayList<AdvModel> model) {
                        // Rows are appended in list order, and an empty list leaves the container
                        // blank. adv is final, so each click listener keeps its own ad.
                        for (final AdvModel adv : model) {
                            // Inflated with the container as parent for its layout params but not
                            // attached; it is added explicitly further down.
                            View row = LayoutInflater.from(getActivity()).inflate(R.layout.item_adv, layout_ads, false);
                            ((TextView) row.findViewById(R.id.tv_title)).setText(adv.getTitle());
                            Glide.with(getActivity()).load(adv.getImage()).into((ImageView) row.findViewById(R.id.img));
                            row.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
                                    // ProductDetailsActivity receives the ad's goods_id under the
                                    // key ID.
                                    intent.putExtra("ID", adv.getGoods_id());
                                    startActivity(intent);
                                }
                            });
                            layout_ads.addView(row);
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
        // The host must implement the listener; any other activity makes attach fail with a
        // RuntimeException naming it.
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
        mListener = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search://关键字查询
                // An empty field shows a toast asking for a keyword and starts nothing.
                String key = ed_key.getText().toString();
                if (TextUtils.isEmpty(key)) {
                    ToastUtil.show(getActivity(), "请输入关键字！");
                } else {
                    // Any type but -1 makes TrademarkListActivity search by the key.
                    Intent intent = new Intent(getActivity(), TrademarkListActivity.class);
                    intent.putExtra("key", key);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                }
                break;
            case R.id.btn_search_center://查询中心
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.btn_transaction://商标交易
                // The host decides what each Uri string does; this fragment only names the target.
                mListener.onFragmentInteraction(Uri.parse("transaction"));
                break;
            case R.id.btn_release://商标发布
                mListener.onFragmentInteraction(Uri.parse("release"));
                break;
            case R.id.btn_registered://商标注册
                mListener.onFragmentInteraction(Uri.parse("registered"));
                break;
        }
    }

    /**
     * Callback through which the tab buttons ask the host to switch content.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
