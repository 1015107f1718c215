/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh, which can't be had here).
 * A load-more footer: a View the layout shows below its content while pulled up or loading.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {

    /** Colours given by the layout: background, then foreground. */
    void setPrimaryColors(int... colors);
}
