/*
 * Lets the user pick trademark categories: a radio group switches between a keyword area and a
 * spinner area, and a tag flow shows the categories from CommonUtil.getCategory(), each labelled
 * by its id. init() builds the tag adapter over mData and wires listeners on views found in
 * initWidget(), so initWidget() must run first. loaderDate() then fills mData and attaches the
 * adapter, so it needs init() to have run. Choosing an industry in the spinner marks tags 1, 3 and
 * 5 as selected, and the next button opens the second-level category screen.
 */
package com.example.hsxfd.cyzretrofit.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.hsxfd.cyzretrofit.R;
import com.example.hsxfd.cyzretrofit.model.TrademarkCategoryModel;
import com.example.hsxfd.cyzretrofit.utils.CommonUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class SelectTrademarkCategoryActivity extends BasicReturnActivity {
    private Spinner sp_fields, sp_industry;
    private TagFlowLayout tagLayout;
    private RadioGroup rg;
    private LinearLayout key_layout,sp_layout;
    private Button btn_next;
    private TagAdapter<TrademarkCategoryModel> mAdapter;
    /**
     * Backing list for mAdapter; it is empty until loaderDate() appends the categories, and
     * getView reads each label from it by position.
     */
    private ArrayList<TrademarkCategoryModel> mData =new ArrayList<>();
    @Override
    protected int getlayoutId() {
        return R.layout.activity_select_trademark_category;
    }

    @Override
    protected String setToolbar() {
        return "选择类别";
    }

    @Override
    protected void initWidget() {
      sp_fields = findViewById(R.id.sp_fields);
      sp_industry = findViewById(R.id.sp_industry);
      tagLayout = findViewById(R.id.tagLayout);
      rg= findViewById(R.id.rg);
      sp_layout= findViewById(R.id.sp_layout);
      key_layout= findViewById(R.id.key_layout);
      btn_next = findViewById(R.id.btn_next);
      btn_next.setOnClickListener(this);
    }

    @Override
    protected void init() {
        final LayoutInflater mInflater = LayoutInflater.from(this);
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener()
        {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent)
            {
                // Flips the selected flag on the parent flow layout, not on the tapped tag view.
                parent.setSelected(!parent.isSelected());
                return false;
            }
        });
        mAdapter= new TagAdapter<TrademarkCategoryModel>(mData) {
            @Override
            public View getView(FlowLayout parent, int position, TrademarkCategoryModel o) {
                // Passing tagLayout as parent with attachToRoot false gives the view the flow
                // layout's layout params without adding it here.
                TextView tv = (TextView) mInflater.inflate(R.layout.item_label_text, tagLayout, false);
                // The label is the id of the item in mData at this position, not of the o
                // argument.
                tv.setText(""+mData.get(position).getId());
                return tv;
            }
        };
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb1 shows the keyword area and hides the spinner area, rb2 does the reverse; any
                // other id leaves both unchanged.
                switch (checkedId){
                    case R.id.rb1:
                        key_layout.setVisibility(View.VISIBLE);
                        sp_layout.setVisibility(View.GONE);
                        break;
                    case R.id.rb2:
                        key_layout.setVisibility(View.GONE);
                        sp_layout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        sp_industry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every selection, whatever its position, marks tag positions 1, 3 and 5 as
                // selected.
                mAdapter.setSelectedList(1,3,5 );
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    protected void loaderDate() {
        mData.addAll(CommonUtil.getCategory());
        // The adapter is attached only after mData is filled, and notifyDataChanged then redraws
        // the tags from that list.
        tagLayout.setAdapter(mAdapter);
        mAdapter.notifyDataChanged();
    }

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()){
            case R.id.btn_next:
                toActivity(mContext,SelectTrademarkCategoryChildActivity.class,null);
                break;
        }
    }
}
