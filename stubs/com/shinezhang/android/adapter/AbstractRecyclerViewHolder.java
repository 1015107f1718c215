/*
 * Stand-in for com.shinezhang.android.adapter (an unpublished library that can't be had here).
 * A RecyclerView holder that keeps the item and position it was last bound to and passes the
 * item to the subclass's onBind.
 */
package com.shinezhang.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class AbstractRecyclerViewHolder<T> extends RecyclerView.ViewHolder {

    private T mBindData;
    private int mBindPosition = -1;

    public AbstractRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    void bind(T data, int position) {
        mBindData = data;
        mBindPosition = position;
        onBind(data);
    }

    public T getBindData() {
        return mBindData;
    }

    public int getBindPosition() {
        return mBindPosition;
    }

    protected abstract void onBind(T bindData);
}
