package cn.galvibex.hec.adapter.getcustomer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays the cards out as a stack in the middle of the list: the last adapter position is the card
 * on top, and each card below it is drawn a little smaller and lower, so its bottom edge shows.
 * Only the top MAX_SHOW_COUNT cards are laid out; the others would be hidden behind them.
 */
public class OverLayCardLayoutManager extends RecyclerView.LayoutManager {

    private static final int MAX_SHOW_COUNT = 4;
    private static final float SCALE_GAP = 0.05f;
    private static final int TRANS_Y_GAP_DP = 15;

    private final int mTransYGap;

    public OverLayCardLayoutManager(Context context) {
        mTransYGap = (int) (TRANS_Y_GAP_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        // Added from the bottom card up, so the last position is drawn last, on top.
        for (int position = Math.max(itemCount - MAX_SHOW_COUNT, 0); position < itemCount; position++) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            int left = (getWidth() - width) / 2;
            int top = (getHeight() - height) / 2;
            layoutDecorated(view, left, top, left + width, top + height);

            // 0 for the top card, 1 for the one below it, and so on.
            int level = itemCount - 1 - position;
            view.setScaleX(1 - SCALE_GAP * level);
            view.setScaleY(1 - SCALE_GAP * level);
            view.setTranslationY(mTransYGap * level);
            // A card flung away or swiped comes back upright in its place.
            view.setTranslationX(0);
            view.setRotation(0);
        }
    }
}
