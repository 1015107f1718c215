/*
 * Receives clicks on swipe menu entries, with item position and menu index.
 */
package cn.galvibex.hec.widget.recyclerviewex;

public interface OnSwipeMenuClickListener {
    void onMenuItemClick(int position, int menuIndex);
}
