/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh, which can't be had here).
 * A refresh header: a View the layout shows above its content while pulled down or refreshing.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {

    /** Colours given by the layout: background, then foreground. */
    void setPrimaryColors(int... colors);
}
