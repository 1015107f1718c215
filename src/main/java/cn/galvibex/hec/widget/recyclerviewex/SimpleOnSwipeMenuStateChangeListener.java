package cn.galvibex.hec.widget.recyclerviewex;

import android.view.View;

/**
 * Every callback does nothing, so subclasses override only what they need.
 */
public class SimpleOnSwipeMenuStateChangeListener implements  OnSwipeMenuStateChangeListener{
    @Override
    public void onScrolled(View contentView, int position, float offsetX) {

    }

    @Override
    public void onOpened(View menuView, int position) {

    }

    @Override
    public void onClosed(View menuView, int position) {

    }
}
