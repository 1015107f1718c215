/*
 * Wraps another RecyclerView adapter so each of its item views sits inside a SwipeItemLayout with
 * a horizontal LinearLayout as its menu. Item count, view types, ids, binding and data observers
 * are passed to the wrapped adapter, which still receives its own ViewHolder through
 * ViewHolderWrapper. This adapter also implements the click, menu-creator and state listener
 * interfaces and hands itself to every row. Each event is forwarded to whichever listener is set
 * at that moment, so listeners can be set or replaced after rows exist.
 */
package cn.galvibex.hec.widget.recyclerviewex;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

final class SwipeMenuAdapter extends RecyclerView.Adapter implements OnSwipeMenuClickListener, ISwipeMenuItemViewCreator, OnSwipeMenuStateChangeListener {
    private Context mContext;
    private RecyclerView.Adapter mTargetAdapter;
    private OnSwipeMenuClickListener mOnSwipeMenuClickListener;
    private ISwipeMenuItemViewCreator mSwipeMenuItemViewCreator;
    private OnSwipeMenuStateChangeListener mOnSwipeMenuStateChangeListener;


    public SwipeMenuAdapter(Context context, RecyclerView.Adapter targetAdapter) {
        this.mContext = context;
        if (mContext == null) {
            throw new NullPointerException("context can not be null");
        }
        this.mTargetAdapter = targetAdapter;
        if (mTargetAdapter == null) {
            throw new NullPointerException("adapter can not be null");
        }
    }

    /**
     * The menu's tag records whether its items were made: false means pending, true means done,
     * and anything else skips creation. Items are only made once a creator is set, so a menu left
     * pending at creation is filled on a later bind. The finally block forces horizontal
     * orientation on every path, including the early returns.
     */
    private void initMenuLayoutIfNeeded(LinearLayout swipeMenuLayout, int viewType) {
        if (swipeMenuLayout == null) return;
        try {
            Object tag = swipeMenuLayout.getTag();
            if (tag != null && tag instanceof Boolean) {
                boolean menuViewInitialized = (Boolean) tag;
                //已经初始化了，直接返回；否则继续初始化
                if (menuViewInitialized) return;
            } else {
                return;
            }
            if (mSwipeMenuItemViewCreator != null) {
                mSwipeMenuItemViewCreator.onCreateSwipeMenuItemView(swipeMenuLayout, viewType);
                swipeMenuLayout.setTag(true);
            }
        } finally {
            //确保是水平方向展示菜单
            if (swipeMenuLayout.getOrientation() != LinearLayout.HORIZONTAL) {
                swipeMenuLayout.setOrientation(LinearLayout.HORIZONTAL);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mTargetAdapter.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The wrapped adapter creates its holder first, and that holder's itemView becomes the
        // content of the swipe row.
        RecyclerView.ViewHolder viewHolder = mTargetAdapter.onCreateViewHolder(parent, viewType);
        LinearLayout menuLayout = new LinearLayout(mContext);
        //标记还没有初始化菜单
        menuLayout.setTag(false);
        initMenuLayoutIfNeeded(menuLayout, viewType);
        // Passing this adapter as both listeners routes row events through the forwarding methods
        // below.
        SwipeItemLayout swipeItemLayout = new SwipeItemLayout(mContext, viewHolder.itemView, menuLayout, this, this);
        return new ViewHolderWrapper(swipeItemLayout, viewHolder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // These casts rely on the holder having come from onCreateViewHolder here.
        SwipeItemLayout swipeItemLayout = (SwipeItemLayout) holder.itemView;
        swipeItemLayout.setItemPosition(position);
        swipeItemLayout.setItemId(getItemId(position));
        initMenuLayoutIfNeeded((LinearLayout) swipeItemLayout.getSwipeMenuLayout(), getItemViewType(position));
        final ViewHolderWrapper viewHolder = (ViewHolderWrapper) holder;
        // The wrapped adapter binds its own holder, not the wrapper.
        mTargetAdapter.onBindViewHolder(viewHolder.target, position);
    }

    @Override
    public int getItemViewType(int position) {
        return mTargetAdapter.getItemViewType(position);
    }

    @Override
    public void onCreateSwipeMenuItemView(LinearLayout swipeMenuLayout, int viewType) {
        if (mSwipeMenuItemViewCreator != null)
            mSwipeMenuItemViewCreator.onCreateSwipeMenuItemView(swipeMenuLayout, viewType);
    }

    @Override
    public void onMenuItemClick(int position, int index) {
        if (mOnSwipeMenuClickListener != null)
            mOnSwipeMenuClickListener.onMenuItemClick(position, index);
    }

    @Override
    public void onOpened(View contentView, int position) {
        if (mOnSwipeMenuStateChangeListener != null)
            mOnSwipeMenuStateChangeListener.onOpened(contentView, position);
    }

    @Override
    public void onClosed(View contentView, int position) {
        if (mOnSwipeMenuStateChangeListener != null)
            mOnSwipeMenuStateChangeListener.onClosed(contentView, position);
    }

    @Override
    public void onScrolled(View contentView, int position, float progress) {
        if (mOnSwipeMenuStateChangeListener != null)
            mOnSwipeMenuStateChangeListener.onScrolled(contentView, position, progress);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // Observers register directly on the wrapped adapter, so its notify calls reach the
        // RecyclerView without this wrapper relaying them.
        mTargetAdapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        mTargetAdapter.unregisterAdapterDataObserver(observer);
    }

    @Override
    public long getItemId(int position) {
        return mTargetAdapter.getItemId(position);
    }

    public void setOnSwipeMenuClickListener(OnSwipeMenuClickListener listener) {
        this.mOnSwipeMenuClickListener = listener;
    }

    public void setSwipeMenuItemViewCreator(ISwipeMenuItemViewCreator creator) {
        this.mSwipeMenuItemViewCreator = creator;
    }

    public void setOnSwipeMenuStateChangeListener(OnSwipeMenuStateChangeListener stateChangeListener) {
        this.mOnSwipeMenuStateChangeListener = stateChangeListener;
    }

    /**
     * Drops every reference. Methods that reach the wrapped adapter, such as getItemCount, then
     * throw NullPointerException, so the adapter must not be used afterward.
     */
    public void destroy() {
        mOnSwipeMenuClickListener = null;
        mSwipeMenuItemViewCreator = null;
        mOnSwipeMenuStateChangeListener = null;
        mTargetAdapter = null;
        mContext = null;
    }
}
