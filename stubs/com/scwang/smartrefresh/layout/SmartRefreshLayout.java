/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh, which can't be had here).
 * Wraps its one content child. A pull-down while the content can't scroll up (or autoRefresh)
 * starts a refresh and calls the refresh listener; a pull-up while the content can't scroll down
 * (or autoLoadmore) starts a load-more and calls the load-more listener. Each needs its listener
 * and its enable switch (both on by default). The header and footer from the static creators are
 * shown above and below the content, which moves aside, until finishRefresh / finishLoadmore.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.header.CircleHeader;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private static DefaultRefreshHeaderCreater sHeaderCreater;
    private static DefaultRefreshFooterCreater sFooterCreater;

    private final RefreshHeader mHeader;
    private final RefreshFooter mFooter;
    private final View mHeaderView;
    private final View mFooterView;
    private final int mHeaderHeight;
    private final int mFooterHeight;
    private final int mTouchSlop;
    private int[] mPrimaryColors;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private int mState = IDLE;

    private float mDownX;
    private float mDownY;
    private boolean mDragging;
    private boolean mPullDown;
    private float mOffset;

    /**
     * Only this XML constructor exists in this stub, and it reads no srl attributes from attrs.
     * The library also offers a Context-only constructor, and it takes settings such as the enable
     * switches and primary colours from XML attributes.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mHeaderHeight = (int) (60 * density);
        mFooterHeight = (int) (50 * density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The creators may call setPrimaryColorsId on this layout before returning.
        mHeader = sHeaderCreater != null
                ? sHeaderCreater.createRefreshHeader(context, this) : new CircleHeader(context);
        mFooter = sFooterCreater != null
                ? sFooterCreater.createRefreshFooter(context, this) : new BallPulseFooter(context);
        if (mPrimaryColors != null) {
            mHeader.setPrimaryColors(mPrimaryColors);
            mFooter.setPrimaryColors(mPrimaryColors);
        }
        mHeaderView = (View) mHeader;
        mFooterView = (View) mFooter;
        mHeaderView.setVisibility(GONE);
        mFooterView.setVisibility(GONE);
        addView(mHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight, Gravity.TOP));
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight, Gravity.BOTTOM));
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        sHeaderCreater = creater;
    }

    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creater) {
        sFooterCreater = creater;
    }

    public void setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    @Override
    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
    }

    public void setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        mRefreshListener = listener;
        mLoadmoreListener = listener;
    }

    @Override
    public void setPrimaryColorsId(int... colorIds) {
        int[] colors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), colorIds[i]);
        }
        mPrimaryColors = colors;
        // Null while the creators run in the constructor, which applies the colours afterwards.
        if (mHeader != null) {
            mHeader.setPrimaryColors(colors);
        }
        if (mFooter != null) {
            mFooter.setPrimaryColors(colors);
        }
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    public boolean isRefreshing() {
        return mState == REFRESHING;
    }

    /** Starts a refresh on the next message loop turn, so listeners set right after count. */
    public boolean autoRefresh() {
        return autoStart(true);
    }

    /** Starts a load-more on the next message loop turn, so listeners set right after count. */
    public boolean autoLoadmore() {
        return autoStart(false);
    }

    public void finishRefresh() {
        finish(REFRESHING, 0);
    }

    @Override
    public void finishRefresh(int delayed) {
        finish(REFRESHING, delayed);
    }

    public void finishLoadmore() {
        finish(LOADING, 0);
    }

    @Override
    public void finishLoadmore(int delayed) {
        finish(LOADING, delayed);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mDragging) {
            startDragIfPulled(ev);
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    startDragIfPulled(ev);
                }
                if (mDragging) {
                    float offset = (ev.getY() - mDownY) / 2;
                    moveSpinner(mPullDown ? Math.max(offset, 0) : Math.min(offset, 0));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mPullDown && mOffset >= mHeaderHeight) {
                        start(true);
                    } else if (!mPullDown && -mOffset >= mFooterHeight) {
                        start(false);
                    } else {
                        moveSpinner(0);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void startDragIfPulled(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(ev.getX() - mDownX)) {
            return;
        }
        View content = getContent();
        boolean down = dy > 0;
        if (content != null && canStart(down) && !content.canScrollVertically(down ? -1 : 1)) {
            mDragging = true;
            mPullDown = down;
            mDownY = ev.getY();
        }
    }

    private boolean canStart(boolean refresh) {
        if (mState != IDLE) {
            return false;
        }
        return refresh ? mEnableRefresh && mRefreshListener != null
                : mEnableLoadmore && mLoadmoreListener != null;
    }

    private boolean autoStart(final boolean refresh) {
        if (mState != IDLE || !(refresh ? mEnableRefresh : mEnableLoadmore)) {
            return false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (canStart(refresh)) {
                    start(refresh);
                }
            }
        });
        return true;
    }

    private void start(boolean refresh) {
        if (refresh) {
            mState = REFRESHING;
            moveSpinner(mHeaderHeight);
            mRefreshListener.onRefresh(this);
        } else {
            mState = LOADING;
            moveSpinner(-mFooterHeight);
            mLoadmoreListener.onLoadmore(this);
        }
    }

    private void finish(final int state, int delayed) {
        Runnable end = new Runnable() {
            @Override
            public void run() {
                if (mState == state) {
                    mState = IDLE;
                    moveSpinner(0);
                }
            }
        };
        if (delayed <= 0) {
            end.run();
        } else {
            postDelayed(end, delayed);
        }
    }

    /** Moves the content by offset (down when positive) and the header or footer with it. */
    private void moveSpinner(float offset) {
        // In this stub the content, header and footer jump to the new offset at once, with no
        // animation. The library animates the spinner when a refresh starts, when it finishes, and
        // when a short pull springs back.
        mOffset = offset;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(offset);
        }
        mHeaderView.setVisibility(offset > 0 ? VISIBLE : GONE);
        mHeaderView.setTranslationY(offset - mHeaderHeight);
        mFooterView.setVisibility(offset < 0 ? VISIBLE : GONE);
        mFooterView.setTranslationY(offset + mFooterHeight);
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView) {
                return child;
            }
        }
        return null;
    }
}
