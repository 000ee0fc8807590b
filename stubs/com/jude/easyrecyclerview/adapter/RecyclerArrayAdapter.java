package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for EasyRecyclerView's adapter (not served by any registry here): a list of items and
 * one footer after them. While more may come, the footer is the "more" view, and showing it asks
 * for the next page once; a page that adds nothing turns it into the "no more" view.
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

    private final List<T> items = new ArrayList<>();
    private OnLoadMoreListener moreListener;
    private OnItemClickListener itemClickListener;
    private int moreRes;
    private int noMoreRes;
    /** The footer's layout, or 0 while there is no footer. */
    private int footerRes;
    private boolean loadingMore;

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

    /**
     * The error footer only shows after pauseMore(), which this app never calls.
     */
    public void setError(int res, OnErrorListener listener) {
    }

    public void resumeMore() {
        showFooter(moreRes);
    }

    public void addAll(Collection<? extends T> collection) {
        items.addAll(collection);
        if (moreListener != null) {
            showFooter(collection.isEmpty() ? noMoreRes : moreRes);
        } else {
            notifyDataSetChanged();
        }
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
            holder.itemView.setOnClickListener(itemClickListener == null ? null
                    : v -> itemClickListener.onItemClick(holder.getAdapterPosition()));
        } else if (footerRes == moreRes && !loadingMore) {
            loadingMore = true;
            moreListener.onLoadMore();
        }
    }
}
