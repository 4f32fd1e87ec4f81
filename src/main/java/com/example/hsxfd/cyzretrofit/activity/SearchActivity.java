/*
 * Free search form with two modes, switched by a radio group and tracked in type. Mode 0 searches
 * a trademark name within categories picked from a tag cloud. Mode 1 searches by application
 * number and applicant. loaderDate fills mData from CommonUtil.getCategory and attaches the tag
 * adapter built in initWidget. The search button checks the inputs for mode 0 and packs either
 * mode's values into a Bundle for SearchResultsActivity, whose "type" key tells that screen which
 * fields to read.
 */
package com.example.hsxfd.cyzretrofit.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.hsxfd.cyzretrofit.R;
import com.example.hsxfd.cyzretrofit.model.TrademarkCategoryModel;
import com.example.hsxfd.cyzretrofit.utils.CommonUtil;
import com.example.hsxfd.cyzretrofit.utils.ToastUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Set;

public class SearchActivity extends BasicReturnActivity {


    private RadioGroup rg;

    private Button btn_search;

    private TagFlowLayout tagLayout;

    private EditText ed_name, ed_trademark_no, ed_apply_name;

    private LinearLayout layout_base, layout_progress;

    /**
     * Backed by mData, which is still empty when this adapter is built; loaderDate fills the list
     * and then attaches the adapter.
     */
    private TagAdapter<TrademarkCategoryModel> mAdapter;

    private ArrayList<TrademarkCategoryModel> mData = new ArrayList<>();

    /**
     * 0 selects the name and category search, 1 the application-number search; the radio group
     * writes it, the search button reads it, and it travels in the bundle.
     */
    private int type = 0;

    private TextView all, no_all;

    @Override
    protected int getlayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected String setToolbar() {
        return "免费查询中心";
    }

    @Override
    protected void initWidget() {
        rg = findViewById(R.id.rg);
        btn_search = findViewById(R.id.btn_search);
        final LayoutInflater mInflater = LayoutInflater.from(this);
        tagLayout = findViewById(R.id.tagLayout);
        ed_trademark_no = findViewById(R.id.ed_trademark_no);
        ed_apply_name = findViewById(R.id.ed_apply_name);
        layout_base = findViewById(R.id.layout_base);
        layout_progress = findViewById(R.id.layout_progress);
        ed_name = findViewById(R.id.ed_name);
        all = findViewById(R.id.all);
        no_all = findViewById(R.id.no_all);

        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int i, FlowLayout flowLayout) {

                // Toggles the selected state of the FlowLayout container passed in, not of the
                // tapped tag; the search button reads tag selection from tagLayout.getSelectedList
                // instead.
                flowLayout.setSelected(!flowLayout.isSelected());


                return false;
            }
        });

        mAdapter = new TagAdapter<TrademarkCategoryModel>(mData) {
            @Override
            public View getView(FlowLayout flowLayout, int i, TrademarkCategoryModel trademarkCategoryModel) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_label_text, tagLayout, false);

                // The empty-string concatenation turns the id into text, so setText cannot read a
                // numeric id as a string resource id.
                tv.setText("" + mData.get(i).getId());

                return tv;
            }
        };

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each button shows its own input block and hides the other; a checked id other
                // than rb1 or rb2 changes nothing.
                switch (i) {
                    case R.id.rb1:
                        type = 0;
                        layout_progress.setVisibility(View.GONE);
                        layout_base.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb2:
                        type = 1;
                        layout_progress.setVisibility(View.VISIBLE);
                        layout_base.setVisibility(View.GONE);

                        break;
                }
            }
        });


        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Selects tag positions 0 to 44 inclusive, 45 positions in all.
                mAdapter.setSelectedList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44);
            }
        });

        no_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing no positions empties the selection.
                mAdapter.setSelectedList();
            }
        });


        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 0) {
                    // A null set stops here; an empty set gets past this check and is caught by
                    // the size check after the conversion loop.
                    Set<Integer> map = tagLayout.getSelectedList();
                    if (map == null) {
                        ToastUtil.show(mContext, "请选择类别！");
                        return;
                    }
                    String key = ed_name.getText().toString();
                    if (TextUtils.isEmpty(key)) {
                        ToastUtil.show(mContext, "请输入商标名称！");
                        return;
                    }
                    ArrayList<Integer> list = new ArrayList<>();

                    // category ids are one-based, tag positions zero-based
                    for (Integer a : map) {
                        list.add(a + 1);
                    }
                    if (list.size() <= 0) {
                        ToastUtil.show(mContext, "请选择类别！");
                        return;
                    }
                    // Bundle.putIntArray needs a primitive array, so the one-based ids are copied
                    // out of the list. For example, selected positions {0, 2} become ids [1, 3],
                    // in the order the set yields them.
                    int[] ids = new int[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        ids[i] = list.get(i);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", type);
                    bundle.putIntArray("cat_ids", ids);

                    // SearchResultsActivity reads this value under the same "goods_nam" key.
                    bundle.putString("goods_nam", key);
                    toActivity(mContext, SearchResultsActivity.class, bundle);
                } else {
                    // No checks in this mode: empty fields are sent as empty strings.
                    String applyNum = ed_trademark_no.getText().toString();
                    String proposer = ed_apply_name.getText().toString();

                    Bundle bundle = new Bundle();
                    bundle.putInt("type", type);
                    bundle.putString("apply_num", applyNum);
                    bundle.putString("proposer", proposer);
                    toActivity(mContext, SearchResultsActivity.class, bundle);
                }

            }
        });
    }

    @Override
    protected void init() {

    }

    @Override
    protected void loaderDate() {
        // mAdapter holds a reference to mData, so filling the list before setAdapter is enough for
        // the tags to show.
        mData.addAll(CommonUtil.getCategory());
        tagLayout.setAdapter(mAdapter);
    }

    @Override
    protected void widgetClick(View v) {

    }


}
