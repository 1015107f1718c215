/*
 * Empty implementations of all three state callbacks, so a subclass overrides only the ones it
 * needs.
 */
package cn.galvibex.hec.widget.recyclerviewex;

import android.view.View;

public class SimpleOnSwipeMenuStateChangeListener implements  OnSwipeMenuStateChangeListener{
    @Override
    public void onScrolled(View contentView, int position, float progress) {

    }

    @Override
    public void onOpened(View contentView, int position) {

    }

    @Override
    public void onClosed(View contentView, int position) {

    }
}
