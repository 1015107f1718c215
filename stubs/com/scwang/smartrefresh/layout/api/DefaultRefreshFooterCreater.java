/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh, which can't be had here).
 * Makes the footer of every layout created after it is set (SmartRefreshLayout's static setter).
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreater {

    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
