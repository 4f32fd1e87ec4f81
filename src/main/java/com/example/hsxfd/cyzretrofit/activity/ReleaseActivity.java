/*
 * Lets the user gather trademarks into a list, tick the ones to publish, and submit them together
 * with a contact phone and email. The "type" extra (default 1) chooses the search mode. With 1, a
 * keyword search appends its single result. Any other value uses the applicant search, whose
 * results appear in a multi-choice dialog, and 0 also relabels the input field for applicant
 * names. Each item's select flag drives both the count text and which items go into the
 * postEntrust request. The select-all checkbox sets every flag at once.
 */
package com.example.hsxfd.cyzretrofit.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.hsxfd.cyzretrofit.R;
import com.example.hsxfd.cyzretrofit.adapter.ReleaseAdapter;
import com.example.hsxfd.cyzretrofit.model.SearchResultModel;
import com.example.hsxfd.cyzretrofit.network.ApiServcieImpl;
import com.example.hsxfd.cyzretrofit.network.ModelFilteredFactory;
import com.example.hsxfd.cyzretrofit.network.SimpleSubscriber;
import com.example.hsxfd.cyzretrofit.utils.CommonUtil;
import com.example.hsxfd.cyzretrofit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 商标发布
 */

public class ReleaseActivity extends BasicReturnActivity {
    private Button btn_search;
    private Button btn_comfirm;
    private EditText ed_key;
    private EditText ed_phone;
    private EditText ed_email;
    private TextView title;
    private RecyclerView mRecycler;
    private TextView text_num;
    private CheckBox cb;

    @Override
    protected int getlayoutId() {
        return R.layout.activity_release;
    }

    @Override
    protected String setToolbar() {
        return "商标发布";
    }


    @Override
    protected void initWidget() {
        btn_comfirm = findViewById(R.id.btn_comfirm);
        ed_email = findViewById(R.id.ed_email);
        ed_phone = findViewById(R.id.ed_phone);
        text_num = findViewById(R.id.text_num);
        cb = findViewById(R.id.cb);


        ed_key = findViewById(R.id.ed_key);
        title = findViewById(R.id.title);
        mRecycler = findViewById(R.id.recycler);
        btn_search = findViewById(R.id.btn_search);
        btn_search.setOnClickListener(this);
        btn_comfirm.setOnClickListener(this);

        // Copies the checkbox state onto every item in the list, redraws the rows and recounts, so
        // it also clears all ticks when unchecked.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (mData!=null){
                    for (int i = 0; i <mData.size() ; i++) {
                        mData.get(i).setSelect(b);
                    }
                    mAdapter.notifyDataSetChanged();
                    setNum();
                }
            }
        });
    }
    /**
     * Counts items whose select flag is set and shows the count: with three items, two of them
     * ticked, the text reads "共2个商标".
     */
    public void setNum(){
        if (mData!=null){
            int num=0;
            for (int i = 0; i <mData.size() ; i++) {
                if (mData.get(i).isSelect()){
                    num++;
                }
            }
            text_num.setText("共"+num+"个商标");
        }
    }

    @Override
    protected void init() {
        // The adapter is given mData. addItem only adds to mData and calls notifyDataSetChanged,
        // so new rows depend on the adapter reading that same list.
        mAdapter = new ReleaseAdapter(this, mData);
        mAdapter.openLoadAnimation(4);
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void loaderDate() {
        // Mode 1 (the default) is keyword search; 0 switches the field to applicant-name input
        // with its own hint and title.
        type = getIntent().getIntExtra("type", 1);
        if (type == 0) {
            ed_key.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
            ed_key.setHint("请输入申请人");
            title.setText("商标申请人");
        }
        // Pre-fills the phone field with the stored user value when one exists; the user can still
        // edit it.
        String user=CommonUtil.getUser(ReleaseActivity.this);
        if (!TextUtils.isEmpty(user)){
            ed_phone.setText(user);
        }
    }

    private int type = 1;
    /**
     * page is never changed here, so every search requests the first page.
     */
    private int page = 1;

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                String key = ed_key.getText().toString();
                // Empty keywords are rejected before any request is sent.
                if (TextUtils.isEmpty(key)) {
                    ToastUtil.show(mContext, "请输入搜索关键字!");
                    return;
                }
                getData(key);
                break;
            case R.id.btn_comfirm:
                String phone = ed_phone.getText().toString();
                String email = ed_email.getText().toString();

                // Phone and email are both required and are checked before the selected items are
                // looked at.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show(mContext, "请输入联系电话!");
                    return;
                }
                if (TextUtils.isEmpty(email)) {
                    ToastUtil.show(mContext, "请输入联系邮箱!");
                    return;
                }
                final HashMap<String, Object> params = new HashMap<>();

                // An item is sent only when it is ticked and has a non-empty price. Keys use the
                // item's index in mData, so gaps can occur: with items 0 and 2 qualifying, the
                // keys are goods_sn[0] and goods_sn[2] with matching cat_id and cost_price
                // entries.
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).isSelect()&&!TextUtils.isEmpty(mData.get(i).getPrice())) {
                        params.put("goods_sn["+i+"]", mData.get(i).getRegNo());
                        params.put("cat_id["+i+"]", mData.get(i).getIntCls());
                        params.put("cost_price["+i+"]", mData.get(i).getPrice());
                    }
                }

                // The size is checked before phone and email are added, so it is non-zero only
                // when at least one item qualified.
                if (params.size() > 0) {

                    params.put("phone", phone);
                    params.put("email", email);
                    // Disabled while the request runs so a second tap cannot submit again;
                    // onComplete re-enables it and closes the screen.
                    btn_comfirm.setClickable(false);
                    ModelFilteredFactory.compose(
                            ApiServcieImpl.getInstance(ReleaseActivity.this).postEntrust(params)
                    ).subscribe(new SimpleSubscriber<Object>(ReleaseActivity.this) {
                        @Override
                        public void call(Object model) {
                            ToastUtil.show(mContext,"发布成功！");
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            btn_comfirm.setClickable(true);
                            finish();
                        }
                    });
                } else {
                    ToastUtil.show(mContext, "请选择商标!");
                }

                break;
        }
    }

    /**
     * Sends the keyword, the mode and the page number. The mode also decides whether the response
     * is read as one result or as a list.
     */
    private void getData(String key) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", key);
        params.put("type", type);
        params.put("p", page);
        if (type == 1) {
            ModelFilteredFactory.compose(
                    ApiServcieImpl.getInstance(ReleaseActivity.this).getApiEntrustModel(params)
            ).subscribe(new SimpleSubscriber<SearchResultModel>(ReleaseActivity.this) {

                @Override
                public void call(SearchResultModel model) {
                    // Each successful keyword search appends its result. Nothing removes entries,
                    // so repeating a search adds the same trademark again.
                    if (model != null) {
                        addItem(model);
                    }
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                }
            });
        } else {
            ModelFilteredFactory.compose(
                    ApiServcieImpl.getInstance(ReleaseActivity.this).getApiEntrust(params)
            ).subscribe(new SimpleSubscriber<ArrayList<SearchResultModel>>(ReleaseActivity.this) {
                @Override
                public void call(final ArrayList<SearchResultModel> model) {
                    // Labels each result as "name（class）" for the choice dialog, in the same order
                    // as the result list.
                    if (model != null && model.size() > 0) {
                        String[] str = new String[model.size()];
                        for (int i = 0; i < model.size(); i++) {
                            str[i] = model.get(i).getTmName() + "（" + model.get(i).getIntCls() + "）";
                        }

                        new MaterialDialog.Builder(mContext)
                                .title("请选择要发布的商标")
                                .items(str)
                                .itemsCallbackMultiChoice(new Integer[]{}, new MaterialDialog.ListCallbackMultiChoice() {
                                    @Override
                                    public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                                        return true;
                                    }
                                })
                                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // The neutral button clears all ticks in the dialog.
                                        dialog.clearSelectedIndices();
                                    }
                                })
                                .alwaysCallMultiChoiceCallback()
                                .positiveText("确定")
                                .autoDismiss(true)
                                .neutralText("清空")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // The selected indices refer to positions in model,
                                        // because the labels were built in the same order. Each
                                        // chosen result is appended to the list.
                                        Integer[] ids = dialog.getSelectedIndices();
                                        for (int i = 0; i < ids.length; i++) {
                                            addItem(model.get(ids[i]));
                                        }

                                    }
                                })
                                .show();

                    }
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                }
            });
        }
    }

    private ArrayList<SearchResultModel> mData = new ArrayList<>();
    private ReleaseAdapter mAdapter;

    /**
     * Appends one trademark and redraws the whole list; it does not update the count text.
     */
    private void addItem(SearchResultModel model) {

        mData.add(model);
        mAdapter.notifyDataSetChanged();
    }
}
