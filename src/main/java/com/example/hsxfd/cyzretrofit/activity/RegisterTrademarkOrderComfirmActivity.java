/*
 * Shows a trademark registration order for confirmation and submits it. Applicant and trademark
 * fields plus a list of category groups come from the launching intent's "BUNDLE" extra. Each
 * group is a row in a ListView that holds a nested list of tag flow layouts, one per category.
 * Each tag selection change rewrites the children's select flags and calls calculation, which
 * recounts the selections, recomputes price and group count and refreshes the rows. The confirm
 * button posts the collected fields with the selected-tag string, then opens MainActivity and
 * finishes. loaderDate relies on initWidget and init having already set lv, mInflater and the text
 * views.
 */
package com.example.hsxfd.cyzretrofit.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hsxfd.cyzretrofit.R;
import com.example.hsxfd.cyzretrofit.model.CategoryInfoModel;
import com.example.hsxfd.cyzretrofit.network.ApiServcieImpl;
import com.example.hsxfd.cyzretrofit.network.ModelFilteredFactory;
import com.example.hsxfd.cyzretrofit.network.SimpleSubscriber;
import com.example.hsxfd.cyzretrofit.utils.ToastUtil;
import com.example.hsxfd.cyzretrofit.view.NoScrollListView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class RegisterTrademarkOrderComfirmActivity extends BasicReturnActivity {
    private TextView text_total;
    private TextView text_number;
    private ListView lv;
    private Button btn_comfirm;
    private ArrayList<CategoryInfoModel> data = new ArrayList<>();
    private CategoryAdapter categoryAdapter;
    /**
     * Running price that calculation rebuilds from zero on every call.
     */
    private int total = 0;
    /**
     * Number of groups with at least one selected child; postHttp refuses to submit while it is 0.
     */
    private int numTotal = 0;
    private int iscolored;
    private String applyerid;
    private String tm_name;
    private String tmDesignDeclare;
    private String fileWtName;
    private String imageShow1;
    private String imageShow2;
    private LayoutInflater mInflater;
    /**
     * Built by calculation as "id:title|" entries; stays null until calculation first runs.
     */
    private StringBuffer sb;
    @Override
    protected int getlayoutId() {
        return R.layout.activity_register_trademark_order_comfirm;
    }

    @Override
    protected String setToolbar() {
        return "商标注册订单确认";
    }

    @Override
    protected void initWidget() {
        text_total = findViewById(R.id.text_total);
        text_number = findViewById(R.id.text_number);
        lv = findViewById(R.id.lv);
        btn_comfirm = findViewById(R.id.btn_comfirm);
        btn_comfirm.setOnClickListener(this);
    }

    @Override
    protected void init() {
        mInflater = LayoutInflater.from(this);

    }

    @Override
    protected void loaderDate() {
        Bundle bundle = getIntent().getBundleExtra("BUNDLE");
        tm_name = bundle.getString("tm_name");
        tmDesignDeclare = bundle.getString("tmDesignDeclare");
        fileWtName = bundle.getString("fileWtName");
        imageShow1 = bundle.getString("imageShow1");
        imageShow2 = bundle.getString("imageShow2");
        applyerid = bundle.getString("applyerid");
        // Falls back to 0 when the bundle has no "iscolored" entry.
        iscolored = bundle.getInt("iscolored", 0);
        ArrayList<CategoryInfoModel> cache = bundle.getParcelableArrayList("data");
        // With no "data" list, no adapter is set and calculation never runs, so numTotal stays 0
        // and confirm only shows the empty-selection toast.
        if(cache !=null){
            data.addAll(cache);
            for (int i = 0; i < data.size(); i++) {
                CategoryInfoModel model = data.get(i);
                for (int j = 0; j < model.getCategorys().size(); j++) {
                    final CategoryInfoModel.Category category = model.getCategorys().get(j);
                    // The tag map is rebuilt so that every child index is marked as
                    // displayed-selected, keyed by the category id. It does not set the children's
                    // isSelect flags, and calculation counts only those flags as they arrived in
                    // the parcel.
                    category.getTagMap().clear();
                    Set<Integer> set = new HashSet<>();
                    for (int k = 0; k < category.getChilds().size(); k++) {
                        set.add(k);
                    }
                    category.getTagMap().put(category.getId(), set);
                    // The tag adapter is stored on the category so each rebind of a row reuses it.
                    // Each tag is a fresh item_label_text view showing the child's title at that
                    // position.
                    category.setAdapter(new TagAdapter<CategoryInfoModel.Category.CategoryChild>(category.getChilds()) {
                        @Override
                        public View getView(FlowLayout parent, int position, CategoryInfoModel.Category.CategoryChild categoryChild) {
                            TextView tv = (TextView) mInflater.inflate(R.layout.item_label_text,
                                    parent, false);
                            tv.setText(category.getChilds().get(position).getTitle());
                            return tv;
                        }
                    });
                }
            }
            // The adapter wraps this same list instance, so the counts that calculation writes
            // with setNum appear after notifyDataSetChanged.
            categoryAdapter = new CategoryAdapter(data);
            lv.setAdapter(categoryAdapter);
            calculation();
        }


    }


    private class CategoryAdapter extends BaseAdapter {
        private ArrayList<CategoryInfoModel> data;

        public CategoryAdapter(ArrayList<CategoryInfoModel> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public CategoryInfoModel getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CategoryInfoModel item = getItem(position);
            ViewHolder vHolder;
            if (convertView == null) {
                vHolder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.item_register_trademark_order, null);
                vHolder.text_category = convertView.findViewById(R.id.text_category);
                vHolder.text_num = convertView.findViewById(R.id.text_num);
                vHolder.text_num2 = convertView.findViewById(R.id.text_num2);
                vHolder.lv = convertView.findViewById(R.id.lv);

                convertView.setTag(vHolder);
            } else {
                vHolder = (ViewHolder) convertView.getTag();
            }
            vHolder.text_category.setText(item.getName());
            vHolder.text_num.setText("" + item.getNum());
            // Shows how many of the six children covered by the base fee remain. For example, 4
            // selected shows 2, and 8 selected shows -2.
            vHolder.text_num2.setText("" + (6 - item.getNum()));
            // A new nested adapter is built on every bind. Selection survives because it is read
            // back from each category's own tag map and adapter.
            vHolder.lv.setAdapter(new TagListAdapter(item.getCategorys()));
            return convertView;
        }

        private class ViewHolder {
            private TextView text_category;
            private TextView text_num;
            private TextView text_num2;
            private NoScrollListView lv;
        }
    }

    private class TagListAdapter extends BaseAdapter {
        private ArrayList<CategoryInfoModel.Category> categories;
        private HashMap<Integer, Set<Integer>> tagMap;

        public HashMap<Integer, Set<Integer>> getTagMap() {
            return tagMap;
        }

        public TagListAdapter(ArrayList<CategoryInfoModel.Category> categories) {
            this.categories = categories;
            tagMap = new HashMap<>();
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public CategoryInfoModel.Category getItem(int i) {
            return categories.get(i);
        }

        @Override
        public long getItemId(int i) {
            return categories.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            final CategoryInfoModel.Category item = getItem(position);
            ViewHolder vHolder;
            if (convertView == null) {
                vHolder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.item_tag, null);
                vHolder.text_tag = convertView.findViewById(R.id.text_tag);
                vHolder.tag_layout = convertView.findViewById(R.id.tag_layout);
                convertView.setTag(vHolder);
            } else {
                vHolder = (ViewHolder) convertView.getTag();
            }
            vHolder.text_tag.setText(item.getId() + item.getName());
            vHolder.tag_layout.setAdapter(item.getAdapter());
            // Restores the last selection by looking up the set stored under this category's id.
            if (item.getTagMap() != null && item.getTagMap().size() > 0) {
                item.getAdapter().setSelectedList(item.getTagMap().get(item.getId()));
            }
            // The listener is set again on every bind because the recycled tag_layout may belong
            // to a different category each time.
            vHolder.tag_layout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {

                @Override
                public void onSelected(Set<Integer> set) {
                    // The set is saved so the next bind, which the notifyDataSetChanged call in
                    // calculation triggers, shows the same selection.
                    item.getTagMap().put(item.getId(), set);
                    // All flags are cleared first so that deselected children drop out. The set
                    // holds child positions, so each one indexes getChilds directly.
                    for (int i = 0; i < item.getChilds().size(); i++) {
                        item.getChilds().get(i).setSelect(false);
                    }
                    for (Integer p : set) {
                        item.getChilds().get(p).setSelect(true);
                    }
                    // Recomputes the price immediately, which also refreshes the group rows and
                    // their counts.
                    calculation();

                }
            });

            return convertView;
        }

        private class ViewHolder {
            private TextView text_tag;
            private TagFlowLayout tag_layout;
        }
    }

    /**
     * Walks every group, category and child, counting the children whose isSelect flag is set. It
     * rebuilds sb, the per-group counts, total and numTotal from scratch, then updates the summary
     * texts and the list.
     */
    private void calculation() {
        total = 0;
        numTotal = 0;
        // A new buffer means entries from earlier passes never pile up. Children are appended in
        // group, category and child order.
        sb = new StringBuffer();
        for (int i = 0; i < data.size(); i++) {
            int number = 0;
            for (int j = 0; j < data.get(i).getCategorys().size(); j++) {
                for (int k = 0; k < data.get(i).getCategorys().get(j).getChilds().size(); k++) {
                    if (data.get(i).getCategorys().get(j).getChilds().get(k).isSelect()) {
                        sb.append(data.get(i).getCategorys().get(j).getChilds().get(k).getId()+":"+data.get(i).getCategorys().get(j).getChilds().get(k).getTitle()+"|");
                        number++;
                    }
                }
            }
//------------商标费用计算----------
            data.get(i).setNum(number);
            // The selected count is stored on the group before pricing. A group with 1 to 6
            // selections costs 600, and each selection past six adds 100; for example, 9 gives 600
            // + 3 × 100 = 900. A group with 0 selections adds nothing and is not counted.
            if (number > 0 && number < 7) {
                total += 600;
                numTotal++;
            } else if (number > 6) {
                total += 600;
                total += (number - 6) * 100;
                numTotal++;
            }
        }
        text_total.setText("￥：" + total);
        text_number.setText(numTotal + "个");
        // Rebinds the rows so the selected and remaining counts match the new totals.
        categoryAdapter.notifyDataSetChanged();

    }

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.btn_comfirm:

                postHttp();
                break;
        }
    }

      private void postHttp() {

          // numTotal reflects the latest call to calculation, so this checks the current
          // selection.
          if (numTotal == 0) {
              ToastUtil.show(mContext, "无选中产品!");
              return;
          }
          HashMap<String,Object> params = new HashMap<>();
          // Fields that are null are left out of the request. iscolored is always sent, because it
          // is a primitive with a default.
          if(applyerid!=null){
              params.put("applyerid",applyerid);
          }
          if(tm_name!=null){
              params.put("tm_name",tm_name);
          }
          if(fileWtName!=null){
              params.put("fileWtName",fileWtName);
          }
          if(tmDesignDeclare!=null){
              params.put("tmDesignDeclare",tmDesignDeclare);
          }
          if(imageShow1!=null){
              params.put("imageShow1",imageShow1);
          }
          if(imageShow2!=null){
              params.put("imageShow2",imageShow2);
          }
          params.put("iscolored",iscolored);
          if(sb!=null){
              // The buffer object itself goes into the map, holding the "id:title|" list built by
              // calculation.
              params.put("goodNamearray",sb);
          }
          // Only the success path is overridden here; failure handling is left to
          // SimpleSubscriber. On success the screen shows a toast, opens MainActivity and
          // finishes, so the user cannot return to this order.
          ModelFilteredFactory.compose(ApiServcieImpl.getInstance(this).postRegister(params))
                  .subscribe(new SimpleSubscriber<Object>(this) {
                      @Override
                      public void call(Object model) {
                          ToastUtil.show(mContext, "申请成功!");
                          toActivity(mContext, MainActivity.class, null);
                          finish();
                      }
                      // Only delegates to the superclass and adds no behaviour.
                      @Override
                      public void onComplete() {
                          super.onComplete();
                      }
                  });
    }
}
