/*
 * Two-level category picker. A left list shows big categories; a right list shows the chosen big
 * category's subcategories, each with a tag cloud of child items. loaderDate takes the trademark
 * fields passed in the "BUNDLE" extra and reads two JSON assets. It names each CategoryInfoModel
 * from the bigcategory entry at the same index and gives every Category its own TagAdapter.
 * Tapping a left row sets mSelectIndex and swaps in a new right-list adapter. Tag picks are
 * written into each Category's tag map and its children's select flags. The next button copies
 * data through a Parcel, trims the copy to the selected children, and forwards it with the
 * trademark fields to RegisterTrademarkOrderComfirmActivity.
 */
package com.example.hsxfd.cyzretrofit.activity;

import android.os.Bundle;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hsxfd.cyzretrofit.R;
import com.example.hsxfd.cyzretrofit.model.CategoryInfoModel;
import com.example.hsxfd.cyzretrofit.model.CategoryModel;
import com.example.hsxfd.cyzretrofit.network.JsonUtil;
import com.example.hsxfd.cyzretrofit.utils.GetJsonDataUtil;
import com.orhanobut.logger.Logger;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Set;

public class SelectCategoryActivity extends BasicReturnActivity {


    private ListView lv_category, lv_tag;

    private LayoutInflater mInflater;
    /**
     * Index of the highlighted big category; it starts at 0 to match the right list, which
     * loaderDate first builds from data.get(0).
     */
    private int mSelectIndex = 0;
    private Button btn_next;
    /**
     * Holds every category model and, through the children's select flags and tag maps, all picks;
     * both adapters and widgetClick read it.
     */
    private ArrayList<CategoryInfoModel> data = new ArrayList<>();

    /**
     * These fields are copied from the incoming bundle and passed on unchanged in widgetClick.
     */
    private String tm_name;
    private String tmDesignDeclare;
    private String applyerid;
    private String fileWtName;
    private String imageShow1;
    private String imageShow2;
    private int iscolored;

    @Override
    protected int getlayoutId() {
        return R.layout.activity_select_category;
    }

    @Override
    protected String setToolbar() {
        return "选择类别";
    }

    @Override
    protected void initWidget() {
        lv_category = findViewById(R.id.lv_category);
        lv_tag = findViewById(R.id.lv_tag);
        btn_next = findViewById(R.id.btn_next);


    }

    @Override
    protected void init() {
        mInflater = LayoutInflater.from(this);
        // The activity itself is registered as the button's click listener.
        btn_next.setOnClickListener(this);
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
        // A missing value reads as 0.
        iscolored = bundle.getInt("iscolored", 0);




        // 加载JSON数据
        String JsonData = new GetJsonDataUtil().getJson(this, "category.json");
        String JsonData2 = new GetJsonDataUtil().getJson(this, "bigcategory.json");
        ArrayList<CategoryInfoModel> cache = JsonUtil.getCategoryInfoModel(JsonData);
        final ArrayList<CategoryModel> cache2 = JsonUtil.getCategoryModel(JsonData2);

        // cache2 is read at the same index as cache, so the i-th bigcategory entry names the i-th
        // model and must exist for every model.
        if (cache != null) {
            data.addAll(cache);
            for (int i = 0; i < data.size(); i++) {

                // cache.get(i) is the same object as data.get(i), since addAll copied references
                // into the empty list, so the names and adapters set here land on the shown data.
                final CategoryInfoModel model = cache.get(i);
                model.setName(cache2.get(i).getTitle());
                for (int j = 0; j < model.getCategorys().size(); j++) {
                    final CategoryInfoModel.Category category = model.getCategorys().get(j);
                    // Built once per Category and stored on it, so the right list reuses the same
                    // tag adapter whenever a row is rebound. Inside getView, the parameter i is
                    // the tag position and shadows the outer loop index.
                    TagAdapter<CategoryInfoModel.Category.CategoryChild> tagAdapter = new TagAdapter<CategoryInfoModel.Category.CategoryChild>(category.getChilds()) {
                        @Override
                        public View getView(FlowLayout flowLayout, int i, CategoryInfoModel.Category.CategoryChild categoryChild) {
                            TextView tv = (TextView) mInflater.inflate(R.layout.item_label_text, flowLayout, false);
                            tv.setText(category.getChilds().get(i).getTitle());
                            return tv;
                        }
                    };

                    category.setAdapter(tagAdapter);


                }
            }


            CategoryAdapter categoryAdapter = new CategoryAdapter(data);
            lv_category.setAdapter(categoryAdapter);

            // The right list starts on the first big category, which needs a non-empty cache.
            TagListAdapter tagListAdapter = new TagListAdapter(data.get(0).getCategorys());
            lv_tag.setAdapter(tagListAdapter);


        }

    }

    @Override
    protected void widgetClick(View v) {
        if (v.getId() == R.id.btn_next) {

            Logger.e(data.get(0).getCategorys().get(1).getTagMap().toString());
            Logger.e(data.get(2).getCategorys().get(1).getTagMap().toString());
            ArrayList<CategoryInfoModel> all = new ArrayList<>();
            ArrayList<CategoryInfoModel> res = new ArrayList<>();
            // The new list holds copies of the models in data, so the trimming below leaves the
            // shown data whole.
            Parcel parcel = Parcel.obtain();
            parcel.writeTypedList(data);
            parcel.setDataPosition(0);
            parcel.readTypedList(all, CategoryInfoModel.CREATOR);
            // Returns the parcel to the pool once the copy has been read back.
            parcel.recycle();

            // keep only the selected children and the categories that contain them
            for (int i = 0; i < all.size(); i++) {
                CategoryInfoModel model = all.get(i);
                ArrayList<CategoryInfoModel.Category> selectedCategories = new ArrayList<>();

                for (int j = 0; j < model.getCategorys().size(); j++) {
                    CategoryInfoModel.Category category = model.getCategorys().get(j);

                    ArrayList<CategoryInfoModel.Category.CategoryChild> selectedChildren = new ArrayList<>();

                    for (int k = 0; k < category.getChilds().size(); k++) {

                        CategoryInfoModel.Category.CategoryChild categoryChild = category.getChilds().get(k);
                        if (categoryChild.isSelect()) {
                            selectedChildren.add(categoryChild);
                        }
                    }
                    // A category keeps only its selected children and is dropped if none are
                    // selected. A model then keeps only the surviving categories and is dropped if
                    // none remain. For example, a model with category X (children a selected, b
                    // not) and category Y (nothing selected) becomes a model holding only X with
                    // child a.
                    if (selectedChildren.size() > 0) {
                        category.getChilds().clear();
                        category.getChilds().addAll(selectedChildren);
                        selectedCategories.add(category);
                    }

                }

                if (selectedCategories.size() > 0) {
                    model.getCategorys().clear();
                    model.getCategorys().addAll(selectedCategories);
                    res.add(model);
                }


            }
            Logger.e(res.toString());

            Bundle bundle = new Bundle();
            // If nothing was selected, res is empty and the screen still moves on.
            bundle.putParcelableArrayList("data", res);
            bundle.putString("tm_name",tm_name);
            bundle.putString("tmDesignDeclare",tmDesignDeclare);
            bundle.putString("fileWtName",fileWtName);
            bundle.putString("imageShow1",imageShow1);
            bundle.putString("imageShow2",imageShow2);
            bundle.putString("applyerid",applyerid);
            bundle.putInt("iscolored",iscolored);
            toActivity(mContext, RegisterTrademarkOrderComfirmActivity.class, bundle);

        }
    }

    /**
     * Left-hand list of big categories; the row at mSelectIndex is drawn highlighted and a tap
     * moves the highlight.
     */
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
        public CategoryInfoModel getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final CategoryInfoModel item = getItem(position);
            ViewHolder vHolder = null;
            // Inflates a row only when no recycled view is offered; otherwise it reuses the holder
            // stored in the view's tag.
            if (convertView == null) {
                vHolder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.item_category2, null);
                vHolder.text = convertView.findViewById(R.id.text);
                vHolder.item_layout = convertView.findViewById(R.id.item_layout);
                convertView.setTag(vHolder);
            } else {
                vHolder = (ViewHolder) convertView.getTag();
            }

            vHolder.text.setText(item.getName());

            // Colours must be set in both branches because recycled rows keep whatever colours
            // they last had.
            if (mSelectIndex == position) {
                vHolder.item_layout.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));

                vHolder.text.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                vHolder.item_layout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                vHolder.text.setTextColor(mContext.getResources().getColor(R.color.black));
            }
            vHolder.item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the already-highlighted row does nothing. Any other row updates the
                    // index, rebuilds the right list through setTag, and redraws this list so the
                    // highlight moves.
                    if (mSelectIndex != position) {
                        mSelectIndex = position;
                        setTag(position);
                        notifyDataSetChanged();
                    }
                }
            });


            return convertView;
        }

        private class ViewHolder {
            private TextView text;
            private RelativeLayout item_layout;
        }
    }

    /**
     * Swaps the right list to the subcategories of the big category at position, using a new
     * TagListAdapter over that model's Category list.
     */
    private void setTag(int position) {
        TagListAdapter tagListAdapter = new TagListAdapter(data.get(position).getCategorys());
        lv_tag.setAdapter(tagListAdapter);
        tagListAdapter.notifyDataSetChanged();
    }

    /**
     * Right-hand list: each row shows one Category's id and name, plus a tag cloud of its children
     * driven by the Category's own TagAdapter.
     */
    private class TagListAdapter extends BaseAdapter {


        private ArrayList<CategoryInfoModel.Category> categories;

        public TagListAdapter(ArrayList<CategoryInfoModel.Category> categories) {
            this.categories = categories;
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
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            final CategoryInfoModel.Category item = getItem(position);
            ViewHolder vHolder = null;
            if (convertView == null) {
                vHolder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.item_tag, null);
                vHolder.text_tag = convertView.findViewById(R.id.text_tag);
                vHolder.tag_layout = convertView.findViewById(R.id.tag_layout);
                convertView.setTag(vHolder);
            } else {
                vHolder = (ViewHolder) convertView.getTag();
            }

            // Id and name are joined with no separator.
            vHolder.text_tag.setText(item.getId() + item.getName());
            vHolder.tag_layout.setAdapter(item.getAdapter());
            // Reapplies the selection saved under this category's id, so tags picked before
            // switching big categories appear selected again.
            if (item.getTagMap() != null && item.getTagMap().size() > 0) {
                item.getAdapter().setSelectedList(item.getTagMap().get(item.getId()));
            }

            // The listener is set on every bind so that a recycled row writes to the Category it
            // now shows.
            vHolder.tag_layout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> set) {
                    // Saves the set for later redraws, then rebuilds the child flags: all are
                    // cleared, then those in the set are raised. For example, set {0, 2} over four
                    // children gives true, false, true, false. widgetClick filters on these flags.
                    item.getTagMap().put(item.getId(), set);
                    for (int i = 0; i < item.getChilds().size(); i++) {
                        item.getChilds().get(i).setSelect(false);
                    }
                    for (Integer p : set) {
                        item.getChilds().get(p).setSelect(true);
                    }
                }
            });


            return convertView;
        }

        private class ViewHolder {
            private TextView text_tag;
            private TagFlowLayout tag_layout;
        }
    }
}
