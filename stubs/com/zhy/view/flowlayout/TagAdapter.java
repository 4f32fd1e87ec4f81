// Stand-in for an unserved library, written from the app's calls: supplies the tags of a TagFlowLayout and their chosen positions.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public abstract class TagAdapter<T> {
    private final List<T> mDatas;
    // Chosen positions, kept here so they survive re-attaching to another layout.
    final Set<Integer> mSelected = new TreeSet<>();
    // The layout this adapter was last attached to, if any.
    TagFlowLayout mLayout;

    public TagAdapter(List<T> datas) {
        mDatas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    View getTagView(FlowLayout parent, int position) {
        return getView(parent, position, mDatas.get(position));
    }

    public void setSelectedList(int... poses) {
        Set<Integer> set = new TreeSet<>();
        for (int pos : poses) {
            set.add(pos);
        }
        setSelectedList(set);
    }

    /** Replaces the chosen positions with a copy of set; null chooses none. */
    public void setSelectedList(Set<Integer> set) {
        mSelected.clear();
        if (set != null) {
            mSelected.addAll(set);
        }
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        if (mLayout != null) {
            mLayout.onChanged(this);
        }
    }
}
