/*
 * A RecyclerView that routes every non-null adapter through a SwipeMenuAdapter, so rows can expose
 * swipe menus. It also keeps the menu creator and listeners so they reach whichever wrapper is
 * current. On each touch down it closes open rows other than the touched one and remembers the
 * touched one if it is open. onTouchEvent uses that row to close it when the gesture ends.
 * smoothOpenMenu and closeAllMenu act only on rows that are currently child views.
 */
package cn.galvibex.hec.widget.recyclerviewex;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public final class RecyclerViewEx extends RecyclerView{
    public RecyclerViewEx(Context context) {
        super(context);
    }

    public RecyclerViewEx(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewEx(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private SwipeMenuAdapter mAdapter;

    @Override
    public void setAdapter(Adapter adapter) {
        // Clearing the adapter also destroys the previous wrapper and forgets it.
        if(adapter == null) {
            super.setAdapter(adapter);
            if(mAdapter != null) {
                mAdapter.destroy();
            }
            mAdapter = null;
        }else if(adapter == mAdapter) {
            // Setting the current wrapper again skips reconfiguration and destroy.
            super.setAdapter(adapter);
        }else if(adapter instanceof SwipeMenuAdapter) {
            // A caller-built SwipeMenuAdapter gets the stored creator and listeners. The old
            // wrapper is destroyed only after the new one is attached.
            SwipeMenuAdapter menuAdapter = (SwipeMenuAdapter)adapter;
            menuAdapter.setOnSwipeMenuClickListener(mOnSwipeMenuClickListener);
            menuAdapter.setSwipeMenuItemViewCreator(mSwipeMenuItemViewCreator);
            menuAdapter.setOnSwipeMenuStateChangeListener(mOnSwipeMenuStateChangeListener);
            menuAdapter.setHasStableIds(adapter.hasStableIds());
            super.setAdapter(adapter);
            if(mAdapter != null) {
                mAdapter.destroy();
            }
            mAdapter = menuAdapter;
        }else {
            if(mAdapter != null) {
                mAdapter.destroy();
            }
            // A plain adapter is wrapped, copying its stable-ids flag so the wrapper reports the
            // same setting.
            mAdapter = new SwipeMenuAdapter(getContext(), adapter);
            mAdapter.setHasStableIds(adapter.hasStableIds());
            mAdapter.setOnSwipeMenuClickListener(mOnSwipeMenuClickListener);
            mAdapter.setSwipeMenuItemViewCreator(mSwipeMenuItemViewCreator);
            mAdapter.setOnSwipeMenuStateChangeListener(mOnSwipeMenuStateChangeListener);
            super.setAdapter(mAdapter);
        }
    }

    /**
     * Stored here so that adapters set later receive the same values.
     */
    private ISwipeMenuItemViewCreator mSwipeMenuItemViewCreator;
    private OnSwipeMenuClickListener mOnSwipeMenuClickListener;
    private OnSwipeMenuStateChangeListener mOnSwipeMenuStateChangeListener;


    /**
     * Open row that the latest touch down landed on, or null if there was none.
     */
    private SwipeItemLayout mOpenedSwipeItemLayout;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Any open row not under the finger is closed. Returning false for that down means this
        // view declines the gesture, so a tap elsewhere only closes menus.
        if((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            mOpenedSwipeItemLayout = null;

            int x = (int)ev.getX();
            int y = (int)ev.getY();
            int count = super.getChildCount();

            View ui = super.findChildViewUnder(x, y);
            boolean hasOpened = false;
            for(int i = 0 ; i < count ; i++) {
                View itemLayout = super.getChildAt(i);
                if(itemLayout != null && itemLayout instanceof SwipeItemLayout) {
                    SwipeItemLayout siv = (SwipeItemLayout)itemLayout;
                    if(siv.isOpened()) {
                        if(ui == siv) {
                            mOpenedSwipeItemLayout = siv;
                        }else {
                            siv.smoothClose();
                            hasOpened = true;
                        }
                    }
                }
            }
            if(hasOpened) {
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if(mOpenedSwipeItemLayout == null) {
            return super.onTouchEvent(e);
        }
        int action = e.getAction();
        // A gesture that started on the open row and reaches this view's own handling closes that
        // row when the finger lifts.
        if((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            mOpenedSwipeItemLayout.smoothClose();
        }
        return super.onTouchEvent(e);
    }

    /**
     * 获取item，并且打开
     * @param position  position
     */
    public void smoothOpenMenu(int position) {
        // Only a row that is laid out, is a SwipeItemLayout and is closed gets opened. The
        // previously tracked row is closed first, so at most one is opened this way.
        View view = this.getLayoutManager().findViewByPosition(position);
        SwipeItemLayout siv = null;
        if(view != null && view instanceof SwipeItemLayout) {
            siv = (SwipeItemLayout)view;
        }
        if(siv != null && !siv.isOpened()) {
            if(mOpenedSwipeItemLayout != null && mOpenedSwipeItemLayout.isOpened()) {
                mOpenedSwipeItemLayout.smoothClose();
            }
            siv.smoothOpen();
            mOpenedSwipeItemLayout = siv;
        }
    }

    /**
     * 关闭可见范围内所有已经打开的Item
     * @param animation  一个boolean值，是否以动画执行
     */
    public void closeAllMenu(boolean animation) {
        // Walks attached children only, so rows scrolled off screen are left as they are.
        int count = super.getChildCount();
        for(int i = 0 ; i < count ; i++) {
            View itemLayout = super.getChildAt(i);
            if(itemLayout != null && itemLayout instanceof SwipeItemLayout) {
                SwipeItemLayout siv = (SwipeItemLayout)itemLayout;
                if(siv.isOpened()) {
                    if(animation) {
                        siv.smoothClose();
                    }else {
                        siv.closeImmediately();
                    }
                }
            }
        }
    }

    /**
     * 设置菜单创建器
     * @param swipeMenuItemViewCreator 创建器
     */
    public void setMenuViewCreator(ISwipeMenuItemViewCreator swipeMenuItemViewCreator) {
        // Each setter both stores the value and pushes it to the current wrapper, whatever the
        // order of calls relative to setAdapter.
        mSwipeMenuItemViewCreator = swipeMenuItemViewCreator;
        if(mAdapter != null) {
            mAdapter.setSwipeMenuItemViewCreator(mSwipeMenuItemViewCreator);
        }
    }

    /**
     * 设置菜单点击
     * @param onSwipeMenuClickListener  OnSwipeMenuClickListener
     */
    public void setOnMenuClickListener(OnSwipeMenuClickListener onSwipeMenuClickListener) {
        mOnSwipeMenuClickListener = onSwipeMenuClickListener;
        if(mAdapter != null) {
            mAdapter.setOnSwipeMenuClickListener(mOnSwipeMenuClickListener);
        }
    }

    /**
     * 设置菜单状态监听
     * @param onSwipeMenuStateChangeListener OnSwipeMenuStateChangeListener
     */
    public void setOnSwipeMenuStateChangeListener(OnSwipeMenuStateChangeListener onSwipeMenuStateChangeListener){
        mOnSwipeMenuStateChangeListener = onSwipeMenuStateChangeListener;
        if(mAdapter != null){
            mAdapter.setOnSwipeMenuStateChangeListener(onSwipeMenuStateChangeListener);
        }
    }
}
