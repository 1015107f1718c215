/*
 * Gives RecyclerView the swipe layout as the item view while keeping the wrapped adapter's own
 * holder for binding.
 */
package cn.galvibex.hec.widget.recyclerviewex;

import android.support.v7.widget.RecyclerView;

final class ViewHolderWrapper extends RecyclerView.ViewHolder {
    public final RecyclerView.ViewHolder target;

    public ViewHolderWrapper(SwipeItemLayout swipeItemLayout, RecyclerView.ViewHolder viewHolder) {
        super(swipeItemLayout);
        this.target = viewHolder;
    }
}
