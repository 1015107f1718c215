/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh, which can't be had here).
 * What a refresh listener or a header/footer creator is given: the layout itself.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadmoreListener(OnLoadmoreListener listener);

    /** Ends the refresh after the given delay in milliseconds. */
    void finishRefresh(int delayed);

    /** Ends the load-more after the given delay in milliseconds. */
    void finishLoadmore(int delayed);

    /** The layout as a view. */
    ViewGroup getLayout();

    /** Colours of the header and footer, as colour resource ids: background, then foreground. */
    void setPrimaryColorsId(int... colorIds);
}
