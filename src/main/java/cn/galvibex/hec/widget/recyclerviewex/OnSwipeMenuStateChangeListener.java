package cn.galvibex.hec.widget.recyclerviewex;

import android.view.View;

public interface OnSwipeMenuStateChangeListener {
    /**
     * offsetX is the row's horizontal offset while it is being swiped.
     */
    void onScrolled(View view , int position , float offsetX);

    void onOpened(View view,int position);

    void onClosed(View view,int position);
}
