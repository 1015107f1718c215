/*
 * A horizontal drawer whose only child is a LinearLayout holding a menu and a content view side by
 * side. Scroll offset 0 shows the menu, and an offset equal to the menu width shows only the
 * content. On the first measure the menu is sized to the screen width minus the visible content
 * strip, and the content to the full screen width. Long, mostly horizontal drags are intercepted.
 * On release the view snaps open or closed and calls the listener without a null check, so
 * setListener must come first.
 */
package cn.galvibex.hec.widget.slidmenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import cn.galvibex.hec.R;

public class SlideMenu extends HorizontalScrollView {


    private ViewGroup mMenuView;

    private ViewGroup mContentView;

    private LinearLayout mWrap;
    /**
     * 屏幕宽度
     */
    private int mScreenWidth;

    /**
     * Menu距离屏幕右边的距离
     */
    private int mContentShowWidth = 80;

    /**
     * 是否已经调用过Measure
     */
    private boolean mIsHasMeasure = false;

    private WindowManager mWindowManager;

    /**
     * The last state reported to the listener. openMenu and closeMenu use it to skip calls that
     * would not change state.
     */
    private boolean mIsMenuOpen = false;

    private SlideMenuStateLinstener mStateLinstener;

    /**
     * Screen width minus mContentShowWidth. It is also the scroll offset of the closed position.
     */
    private int mMenuWidth;

    private GestureDetector mGestureDetector;

    /**
     * X of the last ACTION_DOWN seen by onInterceptTouchEvent, which is the reference for drag
     * distance.
     */
    private float preX;

    public SlideMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mGestureDetector = new GestureDetector(context, new YScrollDetector());
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.SlideMenu);
        // Already in pixels, defaulting to 80dp.
        int contentWidth = (int) (a.getDimension(R.styleable.SlideMenu_contentShowWidth, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80f, context.getResources().getDisplayMetrics())));
        a.recycle();
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(outMetrics);
        mScreenWidth = outMetrics.widthPixels;
        // Example: at density 2.0, a value of 80dp leaves 160 pixels of content visible while the
        // menu is open.
        mContentShowWidth = contentWidth;
    }

    public SlideMenu(Context context) {
        this(context, null);
    }

    public SlideMenu(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * ScrollView的子View只能有一个
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Child lookup and sizing happen only once, and later measures reuse these widths. Child 0
        // must be a LinearLayout whose children 0 and 1 are ViewGroups, or the casts throw.
        // Example: a 1080 pixel screen and a 160 pixel strip give a 920 pixel menu and 1080 pixel
        // content.
        if (!mIsHasMeasure) {
            mWrap = (LinearLayout) getChildAt(0);
            mMenuView = (ViewGroup) mWrap.getChildAt(0);
            mContentView = (ViewGroup) mWrap.getChildAt(1);
            mMenuView.getLayoutParams().width = mScreenWidth - mContentShowWidth;
            mMenuWidth = mScreenWidth - mContentShowWidth;
            mContentView.getLayoutParams().width = mScreenWidth;
            mIsHasMeasure = true;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // Every layout change scrolls back to the closed position, with the content fully
            // shown, and an open menu is reported closed.
            this.scrollTo(mMenuWidth, 0);
            closeMenu();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                Log.e("slidemenu", "onTouchEvent: preX " + preX + ", moveX " + moveX + ",screenwidth " + mScreenWidth);
                // A move shorter than 40% of the screen width from the down point is never
                // intercepted and stays with the children. On a 1080 pixel screen that threshold
                // is 432 pixels.
                if (Math.abs(moveX - preX) < mScreenWidth * 0.4) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                preX = ev.getX();
                break;

        }
        // Past the threshold, interception needs both the scroll view's own decision and a
        // horizontally dominant scroll. Because of &&, the gesture detector only sees events for
        // which the superclass returned true.
        return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // The release snaps to the nearer end. With a 920 pixel menu, scrollX 500 is at
                // least 460 and closes, while 300 opens. Here the listener fires even when the
                // state does not change.
                if (getScrollX() >= (mMenuWidth / 2)) {
                    this.smoothScrollTo(mMenuWidth, 0);
                    mStateLinstener.onMenuClose();
                    mIsMenuOpen = false;
                } else {
                    this.smoothScrollTo(0, 0);
                    mStateLinstener.onMenuOpen();
                    mIsMenuOpen = true;
                }
                return true;
        }
        return super.onTouchEvent(ev);

    }

    public void openMenu() {
        if (!mIsMenuOpen) {
            this.smoothScrollTo(0, 0);
            mStateLinstener.onMenuOpen();
            mIsMenuOpen = true;
        }
    }

    public void closeMenu() {
        if(mIsMenuOpen) {
            this.smoothScrollTo(mMenuWidth, 0);
            mStateLinstener.onMenuClose();
            mIsMenuOpen = false;
        }
    }

    /**
     * 打开或者关闭SlideMenu
     */
    public void menuToggle() {
        if (mIsMenuOpen) {
            closeMenu();
        } else {
            openMenu();
        }
    }


    public void setListener(SlideMenuStateLinstener stateLinstener) {
        mStateLinstener = stateLinstener;
    }

    /**
     * 水平方向的滑动大于竖直方向时返回true
     */
    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Returns true only when horizontal movement since the last callback exceeds vertical
            // movement; equal amounts count as vertical.
            if (Math.abs(distanceY) < Math.abs(distanceX)) {
                return true;
            }
            return false;
        }


    }

}
