// Stand-in for an unserved library, written from the app's calls: a one-layout list adapter with load-more.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private final int mLayoutResId;
    // The caller's own list, not a copy: screens change it in place and then notify.
    private final List<T> mData;
    private RequestLoadMoreListener mLoadMoreListener;
    // A load-more request is out and not yet answered.
    private boolean mLoading;
    // loadMoreEnd was called: no more pages until loadMoreComplete.
    private boolean mEnd;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data;
    }

    protected abstract void convert(K helper, T item);

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        return (K) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false));
    }

    /**
     * Binding the last row asks for the next page once; the request is posted so the listener never
     * runs inside the RecyclerView's layout pass.
     */
    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, mData.get(position));
        if (position == mData.size() - 1 && mLoadMoreListener != null && !mLoading && !mEnd) {
            mLoading = true;
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    mLoadMoreListener.onLoadMoreRequested();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void addData(Collection<? extends T> newData) {
        mData.addAll(newData);
        notifyDataSetChanged();
    }

    /** Rows appear without animation; the type is ignored. */
    public void openLoadAnimation(int animationType) {
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void loadMoreComplete() {
        mLoading = false;
        mEnd = false;
    }

    public void loadMoreFail() {
        mLoading = false;
    }

    public void loadMoreEnd() {
        mLoading = false;
        mEnd = true;
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
