/*
 * Callback that fills a swipe menu's row layout for a given view type.
 */
package cn.galvibex.hec.widget.recyclerviewex;

import android.widget.LinearLayout;

public interface ISwipeMenuItemViewCreator {
    void onCreateSwipeMenuItemView(LinearLayout rootView, int viewType);
}
