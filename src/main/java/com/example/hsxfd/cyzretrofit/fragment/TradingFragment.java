/*
 * Shows a paged two-column grid of goods from the getGoods endpoint, with a keyword search, time
 * and price sort headers, and a button that opens the category screen. onCreateView binds the
 * views and click handlers, builds the adapter and asks for the first page. Scrolling to the end
 * calls loadMore, which moves to the next page and repeats the current filter. The fields page,
 * key, cat_id, sortBy and sortOrder hold the shared request state: each click handler sets them
 * before calling getProducts, which reads page, sortBy and sortOrder straight from the fields
 * rather than from its arguments.
 */
package com.example.hsxfd.cyzretrofit.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.hsxfd.cyzretrofit.R;
import com.example.hsxfd.cyzretrofit.activity.CategoryActivity;
import com.example.hsxfd.cyzretrofit.adapter.TrademarkListAdapter;
import com.example.hsxfd.cyzretrofit.model.ProductModel;
import com.example.hsxfd.cyzretrofit.network.ApiServcieImpl;
import com.example.hsxfd.cyzretrofit.network.ModelFilteredFactory;
import com.example.hsxfd.cyzretrofit.network.SimpleSubscriber;
import com.example.hsxfd.cyzretrofit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link TradingFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link TradingFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TradingFragment extends Fragment implements View.OnClickListener {
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private RecyclerView mRecycler;
    private TrademarkListAdapter mProAdapter;
    /**
     * Backing list handed to the adapter in initAdapter; getProducts clears it before a fresh
     * query so old rows are not kept.
     */
    private ArrayList<ProductModel> mData = new ArrayList<>();
    private LinearLayout layout_time,layout_price;
    private ImageView img_time,img_price;
    /**
     * Category filter; while it is non-null, loadMore and both sort headers query by category and
     * ignore the keyword.
     */
    private String cat_id=null;
    /**
     * One-based page number sent as "p": reset to 1 for every new query, raised by loadMore and
     * lowered again when a request fails.
     */
    private int page = 1;
    private int type;
    private EditText ed_key;
    private ImageView btn_search;
    private TextView btn_type;
    private String key;
    /**
     * Each flag gives the direction of the next click on its own header: true means the next click
     * picks order 2 with the down icon, and false picks order 1 with the up icon.
     */
    private boolean isPriceUp=true,isTimeUp=true;
    /**
     * Sort field sent as "o"; while it is null, neither "o" nor "t" is sent. Once set, it stays in
     * force for later searches and load-more pages.
     */
    private String sortBy=null;
    /**
     * Sort direction sent as "t", and only when sortBy is set; value 1 goes with the up icon and 2
     * with the down icon.
     */
    private int sortOrder =1;
    private OnFragmentInteractionListener mListener;

    public TradingFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TradingFragment.
     */
    public static TradingFragment newInstance(String param1, String param2) {
        // Values go into the arguments Bundle rather than into fields, so they come back in
        // onCreate when the system recreates the fragment.
        TradingFragment fragment = new TradingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was made with the bare constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =inflater.inflate(R.layout.fragment_trading, container, false);
        mRecycler =  view.findViewById(R.id.recycler);
        layout_time = view.findViewById(R.id.layout_time);
        layout_price =view.findViewById(R.id.layout_price);
        img_time =view.findViewById(R.id.img_time);
        img_price =view.findViewById(R.id.img_price);
        ed_key = view.findViewById(R.id.ed_key);
        btn_search = view.findViewById(R.id.btn_search);
        btn_type = view.findViewById(R.id.btn_type);
        btn_search.setOnClickListener(this);
        layout_time.setOnClickListener(this);
        layout_price.setOnClickListener(this);
        btn_type.setOnClickListener(this);
        // Must run before the first getProducts, since getProducts and its callbacks use
        // mProAdapter.
        initAdapter();
        // First page with no keyword or category; page is 1 and sortBy is null, so only "p" is
        // sent.
        getProducts(null,-1,null,false);
        return view;
    }


    /**
     * Forwards to the host activity, and does nothing while the fragment is detached and mListener
     * is null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    private void initAdapter() {
        mProAdapter = new TrademarkListAdapter(getContext(), mData);
        mProAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        mProAdapter.openLoadAnimation(4);
        // Two items per row.
        mRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecycler.setAdapter(mProAdapter);
    }

    /**
     * Raises page first, so the request below asks for the next page, then picks the same filter
     * as the sort headers: category first, else keyword when type is not -1 and key is non-empty,
     * else none. isClear is false, so results are appended; after a search that loaded p=1, the
     * first call sends p=2 with the same keyword.
     */
    private void loadMore() {
        page++;
        if (cat_id != null) {
            getProducts(null,-1,cat_id,false);
        }else {
            if (type != -1&&!TextUtils.isEmpty(key)){
                getProducts(key,type,null,false);
            }else {
                getProducts(null,-1,null,false);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener makes attach throw, which stops the fragment
        // from being shown.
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
        // Cleared so onButtonPressed cannot call into an activity this fragment has left.
        mListener = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_search://一键查询
                // An empty keyword only shows a toast, sends no request and keeps the last keyword.
                if (TextUtils.isEmpty(ed_key.getText().toString())) {
                    ToastUtil.show(getActivity(),"请输入关键字！");
                }else {
                    // The keyword is kept so later load-more and sort requests reuse it; page is
                    // reset and the category cleared so the search starts a fresh result set.
                    key =ed_key.getText().toString();
                    page=1;
                    cat_id=null;
                    // isClear true empties the grid before the new results arrive.
                    getProducts(key,type,null,true);
                }
                break;
            case R.id.btn_type://选择商标分类
                // Starts CategoryActivity without asking it for a result.
                startActivity(new Intent(getActivity(), CategoryActivity.class));
                break;
            case R.id.layout_time://最新发布
                // Example: the first click finds isTimeUp true, so it sets sortOrder 2 and the
                // down icon and sends o=create_time, t=2; isTimeUp then becomes false, so the next
                // click sends t=1.
                if (isTimeUp){
                    sortOrder = 2;
                    img_time.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.down));
                }else {
                    sortOrder = 1;
                    img_time.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.up));
                }
                //排序字段
                sortBy = "create_time";
                // The order changed, so results restart from the first page and are cleared.
                page=1;
                if(cat_id !=null) {
                    getProducts(null,-1,cat_id,true);
                }else {
                    if (type != -1&&!TextUtils.isEmpty(key)){
                        getProducts(key,type,null,true);
                    }else {
                        getProducts(null,-1,null,true);
                    }
                }
                // Flipped after the request so that the next click reverses the direction.
                isTimeUp = !isTimeUp;
                break;
            case R.id.layout_price://价格优先
                // Same steps as the time header, using its own flag, so each header remembers its
                // own next direction while sortOrder is shared between them.
                if (isPriceUp){
                    sortOrder = 2;
                    img_price.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.down));
                }else {
                    sortOrder = 1;
                    img_price.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.up));
                }
                //排序字段
                sortBy = "price";
                page=1;
                if(cat_id !=null) {
                    getProducts(null,-1,cat_id,true);
                }else {
                    if (type != -1&&!TextUtils.isEmpty(key)){
                        getProducts(key,type,null,true);
                    }else {
                        getProducts(null,-1,null,true);
                    }
                }
                isPriceUp = !isPriceUp;
                break;
        }
    }
    /**
     * Builds the query map from the arguments and the shared fields, then subscribes through
     * ModelFilteredFactory.compose. Example: keyword "abc" on page 1 after one click on price
     * gives {keyword=abc, p=1, o=price, t=2}.
     */
    private void getProducts(String keyword, int type, String cat_id, final boolean isClear) {
        //商品列表 keyword：关键词  p: 页码  cat_id:分类ID  o: 排序字段  t: 排序方向
        if (isClear) {
            // The adapter is notified at once, so the grid is empty while the request runs.
            mData.clear();
            mProAdapter.notifyDataSetChanged();
        }
        HashMap<String, Object> params = new HashMap<>();
        if (cat_id!=null)params.put("cat_id",cat_id);
        if (keyword!=null)params.put("keyword",keyword);
        params.put("p",page);
        if (sortBy!=null) {
            params.put("o",sortBy);
            params.put("t",sortOrder);
        }
        ModelFilteredFactory
                .compose(ApiServcieImpl.getInstance(getActivity()).getGoods(params))
                .subscribe(new SimpleSubscriber<ArrayList<ProductModel>>(getActivity()) {

                    @Override
                    public void call(ArrayList<ProductModel> model) {
                        if (model!=null){
                            // Ten items mean a full page, so load-more stays on; fewer, including
                            // zero, mark the end and stop further load-more calls. A null model
                            // adds nothing and leaves the load-more state as it was.
                            if (model.size()==10) {
                                mProAdapter.addData(model);
                                mProAdapter.loadMoreComplete();
                            }else {
                                mProAdapter.addData(model);
                                mProAdapter.loadMoreEnd();
                            }
                        }
                    }
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The page was not loaded, so the next try asks for it again.
                        page--;
                        // Puts the footer in its failed state; a retry calls loadMore, which
                        // raises page back to the failed page.
                        mProAdapter.loadMoreFail();
                    }
                });
    }
    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
