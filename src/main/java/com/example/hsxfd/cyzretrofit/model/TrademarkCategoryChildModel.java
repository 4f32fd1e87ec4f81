/*
 * Groups a titled list of TrademarkCategoryModel entries and lazily builds one TagAdapter that
 * shows each entry as a text tag inside a TagFlowLayout. setData should come before the first
 * getAdapter call, because the adapter is built over the list held at that moment and then reused.
 */
package com.example.hsxfd.cyzretrofit.model;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.example.hsxfd.cyzretrofit.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class TrademarkCategoryChildModel {

    /**
     * Defaults to an empty string, so getTitle returns null only after setTitle(null).
     */
    private String title="";
    private ArrayList<TrademarkCategoryModel> data;
    private TagAdapter<TrademarkCategoryModel> adapter;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<TrademarkCategoryModel> getData() {
        return data;
    }

    public void setData(ArrayList<TrademarkCategoryModel> data) {
        this.data = data;
    }

    /**
     * The first call builds the adapter from these arguments; later calls return the cached one
     * and ignore their arguments, so tags keep inflating through the first activity.
     */
    public TagAdapter<TrademarkCategoryModel> getAdapter(final Activity activity, final TagFlowLayout tagLayout) {
        if (adapter==null){
            adapter = new TagAdapter<TrademarkCategoryModel>(data) {
                @Override
                public View getView(FlowLayout parent, int position, TrademarkCategoryModel trademarkCategoryModel) {
                    TextView tv = (TextView) activity.getLayoutInflater().inflate(R.layout.item_label_text,
                            tagLayout, false);
                    // The tag shows the entry's id, turned into text by concatenating it with an
                    // empty string.
                    tv.setText(data.get(position).getId()+"");
                    return tv;
                }
            };
        }
        return adapter;
    }

    /**
     * Replaces the cached adapter; passing null makes the next getAdapter call build a new one.
     */
    public void setAdapter(TagAdapter<TrademarkCategoryModel> adapter) {
        this.adapter = adapter;
    }
}
