// Stand-in for an unserved library, written from the app's calls: a FlowLayout of tags that a tap chooses or unchooses.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Set;
import java.util.TreeSet;

/**
 * A chosen tag is marked with View.setSelected, so tag layouts style it with android:state_selected.
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> mAdapter;
    private OnTagClickListener mOnTagClickListener;
    private OnSelectListener mOnSelectListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        mAdapter = adapter;
        adapter.mLayout = this;
        onChanged(adapter);
    }

    /** Rebuilds the tags from adapter, unless this layout shows another adapter by now. */
    void onChanged(final TagAdapter<?> adapter) {
        if (adapter != mAdapter) {
            return;
        }
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getTagView(this, i);
            tag.setSelected(adapter.mSelected.contains(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!adapter.mSelected.remove(position)) {
                        adapter.mSelected.add(position);
                    }
                    v.setSelected(adapter.mSelected.contains(position));
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                    if (mOnSelectListener != null) {
                        mOnSelectListener.onSelected(getSelectedList());
                    }
                }
            });
            addView(tag);
        }
    }

    /** The layout's own selected state (toggled by the app's click handlers) must not reach the tags. */
    @Override
    public void dispatchSetSelected(boolean selected) {
    }

    /** A copy of the chosen positions, empty when nothing is chosen or no adapter is set. */
    public Set<Integer> getSelectedList() {
        return mAdapter == null ? new TreeSet<Integer>() : new TreeSet<>(mAdapter.mSelected);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }
}
