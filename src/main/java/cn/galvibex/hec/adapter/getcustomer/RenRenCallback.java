package cn.galvibex.hec.adapter.getcustomer;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Swipe handling of the card stack: cards can be swiped left or right, never dragged. The swipe
 * and the swipe in progress are reported to the OnSwipeListener, which reorders the list itself.
 */
public class RenRenCallback extends ItemTouchHelper.Callback {

    private OnSwipeListener mSwipeListener;

    public interface OnSwipeListener {
        void onSwiped(int removePosition, int swipeDirection);

        void onSwipeTo(RecyclerView.ViewHolder viewHolder, float dX);
    }

    public void setSwipeListener(OnSwipeListener swipeListener) {
        mSwipeListener = swipeListener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    /**
     * direction is ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (mSwipeListener != null) {
            mSwipeListener.onSwiped(viewHolder.getLayoutPosition(), direction);
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (mSwipeListener != null) {
            mSwipeListener.onSwipeTo(viewHolder, dX);
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
