package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for EasyRecyclerView's adapter (not served by any registry here): items, then a footer.
 * Showing the "more" footer asks once for the next page; an empty page shows "no more" instead.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnErrorListener {
        void onErrorShow();

        void onErrorClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Only addAll and clear change the items here, while the library's adapter also has add,
     * insert and remove.
     */
    private final List<T> items = new ArrayList<>();
    private OnLoadMoreListener moreListener;
    private OnItemClickListener itemClickListener;
    private int moreRes;
    private int noMoreRes;
    private int footerRes; // 0: no footer
    private boolean loadingMore;

    /**
     * The context is not kept here, unlike the library's adapter, which keeps it and returns it
     * from getContext.
     */
    public RecyclerArrayAdapter(Context context) {
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public void setMore(int res, OnLoadMoreListener listener) {
        moreRes = res;
        moreListener = listener;
    }

    public void setNoMore(int res) {
        noMoreRes = res;
    }

    /** The error footer shows only after pauseMore(), which this app never calls. */
    public void setError(int res, OnErrorListener listener) {
    }

    public void resumeMore() {
        showFooter(moreRes);
    }

    public void addAll(Collection<? extends T> collection) {
        items.addAll(collection);
        showFooter(moreListener == null ? 0 : collection.isEmpty() ? noMoreRes : moreRes);
    }

    public void clear() {
        items.clear();
        showFooter(0);
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    private void showFooter(int res) {
        footerRes = res;
        loadingMore = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size() + (footerRes != 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < items.size() ? 0 : footerRes;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 0 ? OnCreateViewHolder(parent, viewType) : new BaseViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position < items.size()) {
            holder.setData(items.get(position));
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(v -> itemClickListener.onItemClick(holder.getAdapterPosition()));
            }
        } else if (footerRes == moreRes && !loadingMore) {
            loadingMore = true;
            moreListener.onLoadMore();
        }
    }
}
