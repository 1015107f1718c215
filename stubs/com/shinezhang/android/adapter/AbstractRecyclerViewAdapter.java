/*
 * Stand-in for com.shinezhang.android.adapter (an unpublished library that can't be had here).
 * A RecyclerView adapter over the caller's own list instance (callers edit it and then notify):
 * getItemCount is its size (0 without a list), and onBindViewHolder hands the item and its
 * position to the holder, which then runs its onBind.
 */
package com.shinezhang.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.List;

public abstract class AbstractRecyclerViewAdapter<T, VH extends AbstractRecyclerViewHolder<T>>
        extends RecyclerView.Adapter<VH> {

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private List<T> mDataList;

    public AbstractRecyclerViewAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return mContext;
    }

    public LayoutInflater getLayoutInflater() {
        return mLayoutInflater;
    }

    public List<T> getDataList() {
        return mDataList;
    }

    public void setDataList(List<T> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bind(getItem(position), position);
    }
}
