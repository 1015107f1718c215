/*
 * Hosts one list item as a horizontally swipeable row. The content view fills the row, and a menu
 * sits just past its right edge. The menu is revealed by moving this layout's own scrollX between
 * 0 (closed) and the menu's measured width (open). onInterceptTouchEvent decides whether a gesture
 * is a horizontal drag, and onTouchEvent then moves the row with swipe. On release, onTouchEvent
 * snaps the row open or closed through smoothOpen or smoothClose, whose Scroller is stepped frame
 * by frame in computeScroll. Every scroll change is reported to the state listener in
 * onScrollChanged, and menu child clicks reach the click listener with the item position the
 * adapter stored.
 */
package cn.galvibex.hec.widget.recyclerviewex;

import android.content.Context;
import android.graphics.Rect;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

final class SwipeItemLayout extends ViewGroup {
    /**
     * Length in milliseconds of the open and close animations, and also the base delay of the
     * forced close that smoothClose posts.
     */
    private static final int SCROLL_DURATION = 150;
    /**
     * Reused buffer for the content's hit rect when an ACTION_UP is checked in
     * onInterceptTouchEvent.
     */
    private final Rect mRectContentView = new Rect();
    /**
     * Posted on the parent by smoothClose and removed again on ACTION_DOWN, so a new touch cancels
     * a pending forced close.
     */
    private final Runnable mRunnableScrollToZero = new Runnable() {
        @Override
        public void run() {
            closeImmediately();
        }
    };
    private int mTouchSlop;
    /**
     * Twice the touch slop. During a drag the row must scroll this far from its starting scroll
     * before children are sent ACTION_CANCEL.
     */
    private int mDoubleTouchSlop;
    /**
     * A 35dp cap on how far a release must have moved the row to flip its state; see the
     * thresholds in onTouchEvent.
     */
    private int mScrollSlop;
    private int mDownX;
    private int mLastX;
    private int mDownY;
    /**
     * scrollX at ACTION_DOWN. The release logic compares the final scroll against it to get the
     * direction and distance of the drag.
     */
    private int mDownScrollX;
    /**
     * True once this layout owns the horizontal drag of the current gesture. onTouchEvent only
     * scrolls the row while it is set.
     */
    private boolean mIntercepted;
    /**
     * Limits the cancel sent to children to once per gesture; it is reset on each ACTION_DOWN.
     */
    private boolean mDispatchCancelEventCalled;
    /**
     * Adapter position, set on every bind and passed to both listeners.
     */
    private int mItemPosition;
    private long mItemId;
    private Scroller mScroller;
    private View mContentView;
    private ViewGroup mSwipeMenuLayout;
    OnSwipeMenuClickListener mOnSwipeMenuClickListener;
    private OnSwipeMenuStateChangeListener mOnSwipeMenuStateChangeListener;

    public SwipeItemLayout(Context context, View contentView, ViewGroup swipeMenuLayout, OnSwipeMenuClickListener onSwipeMenuClickListener, OnSwipeMenuStateChangeListener onStateChangeListener) {
        super(context);
        this.mContentView = contentView;
        if (mContentView == null) {
            throw new NullPointerException("content view can not be null");
        }
        this.mSwipeMenuLayout = swipeMenuLayout;
        this.mOnSwipeMenuClickListener = onSwipeMenuClickListener;
        this.mOnSwipeMenuStateChangeListener = onStateChangeListener;
        this.mScroller = new Scroller(getContext(), new DecelerateInterpolator(1.3f));
        this.mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.mDoubleTouchSlop = mTouchSlop << 1;
        this.mScrollSlop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getContext().getResources().getDisplayMetrics());
        // The content's own layout params are moved onto this wrapper so RecyclerView sizes the
        // row as the item asked. The content is then re-added filling the wrapper.
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        if (params != null) {
            super.setLayoutParams(params);
        }
        // Attaches click handlers only to the menu children that exist at this moment.
        initSwipeMenuView();
        super.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // With no menu, the row is plain content, and every touch, scroll and layout method falls
        // back to the default behaviour.
        if (swipeMenuLayout == null) return;
        // WRAP_CONTENT width lets the menu's width come from its children; onMeasure relies on
        // this.
        super.addView(swipeMenuLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void initSwipeMenuView() {
        if (mSwipeMenuLayout == null) return;
        final int itemCount = mSwipeMenuLayout.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            View itemView = mSwipeMenuLayout.getChildAt(i);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing runs before the listener check, so a menu click always starts
                    // closing the row.
                    smoothClose();
                    if (mOnSwipeMenuClickListener == null) return;
                    ViewGroup parent = (ViewGroup) v.getParent();
                    // Index of the tapped child within the menu, or -1 if it has no parent.
                    int position = parent == null ? -1 : parent.indexOfChild(v);
                    int itemPosition = getItemPosition();
                    mOnSwipeMenuClickListener.onMenuItemClick(itemPosition, position);
                }
            });
        }
    }

    View getContentView() {
        return mContentView;
    }

    ViewGroup getSwipeMenuLayout() {
        return mSwipeMenuLayout;
    }

    void setItemPosition(int itemPosition) {
        this.mItemPosition = itemPosition;
    }

    int getItemPosition() {
        return mItemPosition;
    }

    long getItemId() {
        return mItemId;
    }

    void setItemId(long itemId) {
        this.mItemId = itemId;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mSwipeMenuLayout == null) return super.onInterceptTouchEvent(event);
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        boolean intercept = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Stopping a running animation lets a new touch grab the row mid-animation.
                mScroller.abortAnimation();
                final View rv = (View) super.getParent();
                if (rv != null)
                    rv.removeCallbacks(mRunnableScrollToZero);
                mDownX = x;
                mDownY = y;
                mDispatchCancelEventCalled = false;
                mDownScrollX = super.getScrollX();
                // A row that is already open, even partly, claims the gesture from the parent so
                // the list cannot start scrolling vertically. It still does not intercept, so a
                // tap can reach the menu buttons.
                if (mDownScrollX == 0) {
                    mIntercepted = false;
                } else {
                    super.getParent().requestDisallowInterceptTouchEvent(true);
                    mIntercepted = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag is only checked for when the finger moved right since the last event or
                // the menu is not fully open.
                if (x > mLastX || mSwipeMenuLayout.getMeasuredWidth() != super.getScrollX()) {
                    final int absDx = Math.abs(x - mDownX);
                    final int absDy = Math.abs(y - mDownY);
                    // A horizontal drag means at least touch slop of travel and more horizontal
                    // than vertical. With slop 16, dx 20 and dy 10 intercepts, while dx 20 and dy
                    // 25 does not.
                    if (absDx >= mTouchSlop && absDx > absDy) {
                        super.requestDisallowInterceptTouchEvent(true);
                        mIntercepted = true;
                        intercept = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isOpened()) {
                    mContentView.getHitRect(mRectContentView);
                    // The hit rect ignores scroll while the event x does not, so shifting it by
                    // -scrollX gives where the content is actually drawn. With scrollX 200 and
                    // width 1080, that is x from -200 to 880. A tap there cancels the children's
                    // touch and closes the row instead of clicking.
                    mRectContentView.offset(-super.getScrollX(), 0);
                    if (mRectContentView.contains(x, y)) {
                        MotionEvent cancelEv = MotionEvent.obtain(event);
                        cancelEv.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancelEv);
                        cancelEv.recycle();
                        smoothClose();
                    }
                }
                break;
            default:
                // Other actions, such as extra pointers, take the default path and never cause
                // interception.
                super.onInterceptTouchEvent(event);
                break;
        }
        // Both touch methods store the last x, so every swipe moves the row by the change since
        // the previous event.
        mLastX = x;
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mSwipeMenuLayout == null) return super.onTouchEvent(event);
        int x = (int) event.getX();
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (mIntercepted) {
                    // Once the row has scrolled 2× slop from its starting scroll, children get a
                    // single ACTION_CANCEL so their pressed state or click is dropped.
                    if (mDispatchCancelEventCalled == false) {
                        final int scrollX = super.getScrollX();
                        if (Math.abs(scrollX - mDownScrollX) >= mDoubleTouchSlop) {
                            mDispatchCancelEventCalled = true;
                            MotionEvent cancelEv = MotionEvent.obtain(event);
                            cancelEv.setAction(MotionEvent.ACTION_CANCEL);
                            super.dispatchTouchEvent(cancelEv);
                            cancelEv.recycle();
                        }
                    }
                    swipe(x - mLastX);
                } else if (super.getScrollX() != 0 || x < mLastX) {
                    final int y = (int) event.getY();
                    final int absDx = Math.abs(x - mDownX);
                    final int absDy = Math.abs(y - mDownY);
                    if (absDx >= mTouchSlop && absDx > absDy) {
                        super.requestDisallowInterceptTouchEvent(true);
                        mIntercepted = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Applies the last movement before deciding where the row settles.
                swipe(x - mLastX);
                final int scrollX = super.getScrollX();
                final int menuWidth = mSwipeMenuLayout.getMeasuredWidth();
                final int absScrollX = Math.abs(scrollX - mDownScrollX);
                // Finger moved less than slop in total, so the gesture counts as a tap.
                if (Math.abs(x - mDownX) < mTouchSlop) {
                    // A tap on a nearly closed row (scroll under slop) passes on as a normal touch
                    // and the row snaps shut. A tap on an open row is cancelled and closes the
                    // row.
                    if (scrollX < mTouchSlop) {
                        super.onTouchEvent(event);
                        super.scrollTo(0, 0);
                    } else {
                        MotionEvent cancelEv = MotionEvent.obtain(event);
                        cancelEv.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancelEv);
                        cancelEv.recycle();
                        smoothClose();
                    }
                } else if (mSwipeMenuLayout == null || mSwipeMenuLayout.getMeasuredWidth() == 0) {
                    super.onTouchEvent(event);
                    super.scrollTo(0, 0);
                } else {
                    // After a real drag, the view's own handling gets a cancel so no click fires.
                    MotionEvent cancelEv = MotionEvent.obtain(event);
                    cancelEv.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancelEv);
                    cancelEv.recycle();
                    // The row was dragged but its scroll did not change, for example when it was
                    // pinned at an end. It snaps to whichever end is nearer the starting scroll,
                    // so a menu width of 200 with a starting scroll of 120 goes to 200.
                    if (absScrollX == 0) {
                        if (mDownScrollX < menuWidth * 0.5f) {
                            super.scrollTo(0, 0);
                        } else {
                            super.scrollTo(menuWidth, 0);
                        }
                        break;
                    }
                    final int triggerMenuWidth = (int) (menuWidth * 0.25f);
                    final int triggerMenuWidth2 = triggerMenuWidth * 2;
                    // With a menu width of 240, the quarter is 60 and the half is 120. If 35dp is
                    // 70px, triggerClpV is 60, so dragging a closed row 50px left closes it and
                    // 60px opens it.
                    final int triggerClpV = Math.min(triggerMenuWidth, mScrollSlop);
                    // Scroll grew, so the row was pushed toward open. A row that started under
                    // half open needs triggerClpV of travel to open and otherwise closes; one that
                    // started at half or more opens.
                    if (scrollX - mDownScrollX > 0) {//左滑
                        if (mDownScrollX < triggerMenuWidth2) {
                            if (absScrollX < triggerClpV) {
                                smoothClose();
                            } else {
                                smoothOpen();
                            }
                        } else {
                            smoothOpen();
                        }
                    } else {//右滑
                        // Scroll shrank, toward closed. A row that started under half open closes;
                        // otherwise it closes only after triggerClpV of travel and else reopens.
                        if (mDownScrollX < triggerMenuWidth2) {
                            smoothClose();
                        } else {
                            if (absScrollX < triggerClpV) {
                                smoothOpen();
                            } else {
                                smoothClose();
                            }
                        }
                    }
                }
                break;
            default:
                super.onTouchEvent(event);
                break;
        }
        mLastX = x;
        // Always returning true keeps this view receiving the rest of the gesture.
        return true;
    }


    @Override
    public void computeScroll() {
        // While the Scroller runs, each frame jumps to its current x and invalidates to request
        // the next frame. This is what animates smoothOpen and smoothClose.
        if (mScroller.computeScrollOffset()) {
            super.scrollTo(mScroller.getCurrX(), 0);
            invalidate();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mSwipeMenuLayout == null) return;
        if (mOnSwipeMenuStateChangeListener != null) {
            // At the ends the listener gets an exact 0 or 1 plus a closed or opened event. In
            // between, progress is scroll divided by menu width, so 60 of 240 gives 0.25. Drags,
            // animation frames and jumps all pass through here.
            if (l == 0) {
                mOnSwipeMenuStateChangeListener.onScrolled(mContentView, mItemPosition, 0.0f);
                mOnSwipeMenuStateChangeListener.onClosed(mContentView, mItemPosition);
            } else if (l == mSwipeMenuLayout.getMeasuredWidth()) {
                mOnSwipeMenuStateChangeListener.onScrolled(mContentView, mItemPosition, 1.0f);
                mOnSwipeMenuStateChangeListener.onOpened(mContentView, mItemPosition);
            } else {
                final int measuredWidth = mSwipeMenuLayout.getMeasuredWidth();
                // A zero width would make the division meaningless, so 0 progress is reported
                // instead.
                if (measuredWidth == 0) {
                    mOnSwipeMenuStateChangeListener.onScrolled(mContentView, mItemPosition, 0.0f);
                } else {
                    mOnSwipeMenuStateChangeListener.onScrolled(mContentView, mItemPosition, l * 1.0f / measuredWidth);
                }
            }
        }
    }

    void smoothOpen() {
        if (mSwipeMenuLayout == null) return;
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new RuntimeException("should call on main thread");
        }
        // Any running animation is cancelled so the new one starts from the current scroll.
        mScroller.abortAnimation();
        final int menuWidth = mSwipeMenuLayout.getMeasuredWidth();
        final int scrollX = super.getScrollX();
        if (scrollX != menuWidth) {
            // Animates only the remaining distance; from 50 to a width of 200 it scrolls 150px
            // over 150 ms. postInvalidate starts the computeScroll frames.
            mScroller.startScroll(scrollX, 0, menuWidth - scrollX, 0, SCROLL_DURATION);
            postInvalidate();
        }
    }

    void smoothClose() {
        if (mSwipeMenuLayout == null) return;
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new RuntimeException("should call on main thread");
        }
        mScroller.abortAnimation();
        final int scrollX = super.getScrollX();
        if (scrollX != 0) {
            mScroller.startScroll(scrollX, 0, -scrollX, 0, SCROLL_DURATION);
            postInvalidate();
        }
        // Runs even when the row is already closed. Any earlier forced close is removed first so
        // only one is queued, and the next ACTION_DOWN also removes it.
        final View rv = (View) super.getParent();
        if (rv != null) {
            rv.removeCallbacks(mRunnableScrollToZero);
            //动画结束后确保完全关闭
            rv.postDelayed(mRunnableScrollToZero, SCROLL_DURATION + 20);
        }
    }

    void closeImmediately() {
        if (mSwipeMenuLayout == null) return;
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new RuntimeException("should call on main thread");
        }
        // Aborting first stops computeScroll from moving the row back out after the jump.
        mScroller.abortAnimation();
        super.scrollTo(0, 0);
    }

    boolean isOpened() {
        // Any non-zero scroll counts as open, including a partly revealed menu.
        return super.getScrollX() != 0;
    }

    /**
     * @param dx x方向移动偏移量，dx>0是右划，dx<0是左划
     */
    private void swipe(final int dx) {
        if (dx == 0) return;
        if (mSwipeMenuLayout == null) return;
        final int menuWidth = mSwipeMenuLayout.getMeasuredWidth();
        final int scrollX = super.getScrollX();
        // A scroll that is out of range is clamped to the nearest end, and this event's movement
        // is dropped.
        if (scrollX < 0) {
            super.scrollTo(0, 0);
            return;
        }
        if (scrollX > menuWidth) {
            super.scrollTo(menuWidth, 0);
            return;
        }

        // Already at an end and pushed further past it, so there is nothing to move.
        if (scrollX == 0 && dx > 0) {
            return;
        }
        if (scrollX == menuWidth && dx < 0) {
            return;
        }
        // Clamps the move so scroll stays within 0 to menu width. A finger moving left (negative
        // dx) raises scroll, hence the sign flip. With a width of 200, scrollX 150 and dx -80,
        // offset is max(-50, -80) = -50, which scrolls by 50 to 200.
        final int offsetX = dx > 0 ? Math.min(scrollX, dx) : Math.max(scrollX - menuWidth, dx);
        super.scrollBy(-1 * offsetX, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The row's width is the content width alone, so the menu lies outside the visible bounds
        // until the row scrolls.
        mContentView.measure(widthMeasureSpec, heightMeasureSpec);
        final int width = mContentView.getMeasuredWidth();
        if (mSwipeMenuLayout == null) {
            super.setMeasuredDimension(width, mContentView.getMeasuredHeight());
            return;
        }

        // An UNSPECIFIED width lets the menu take its natural width, which becomes the open scroll
        // position.
        final int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mSwipeMenuLayout.measure(widthSpec, heightMeasureSpec);
        int contentMeasureHeight = mContentView.getMeasuredHeight();
        int menuMeasureHeight = mSwipeMenuLayout.getMeasuredHeight();
        // The shorter child is measured again at EXACTLY the taller height so both fill the row.
        // For example, content of 120 and a menu of 96 remeasures the menu at 120.
        if (contentMeasureHeight > menuMeasureHeight) {
            int heightSpec = MeasureSpec.makeMeasureSpec(contentMeasureHeight, MeasureSpec.EXACTLY);
            mSwipeMenuLayout.measure(widthSpec, heightSpec);
            super.setMeasuredDimension(width, contentMeasureHeight);
        } else if (contentMeasureHeight < menuMeasureHeight) {
            int heightSpec = MeasureSpec.makeMeasureSpec(menuMeasureHeight, MeasureSpec.EXACTLY);
            mContentView.measure(widthMeasureSpec, heightSpec);
            super.setMeasuredDimension(width, menuMeasureHeight);
        } else {
            super.setMeasuredDimension(width, contentMeasureHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        final int right = mContentView.getMeasuredWidth();
        mContentView.layout(left, 0, right, mContentView.getMeasuredHeight());
        if (mSwipeMenuLayout == null) return;
        // The menu starts where the content ends, just off the right edge of the unscrolled row.
        left = right;
        final int measuredWidth = mSwipeMenuLayout.getMeasuredWidth();
        mSwipeMenuLayout.layout(left, 0, right + measuredWidth, mSwipeMenuLayout.getMeasuredHeight());
    }
}
