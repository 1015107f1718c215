/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh, which can't be had here).
 * Makes the header of every layout created after it is set (SmartRefreshLayout's static setter).
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreater {

    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
