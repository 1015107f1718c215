package cn.galvibex.hec.widget.recyclerviewex;

import android.view.View;

public interface OnSwipeMenuStateChangeListener {
    /**
     * progress is the shown part of the menu, from 0 (closed) to 1 (open).
     */
    void onScrolled(View view , int position , float progress);

    void onOpened(View view,int position);

    void onClosed(View view,int position);
}
