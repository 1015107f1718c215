/*
 * Shows a subclass-built content view as an in-app popup. The view sits in a transparent
 * full-window FrameLayout, which show adds to the WindowManager as an application sub-panel and
 * hide removes. Both calls must run on the main thread and bracket the change with overridable
 * hooks: onShow then onShown, and onHide then onHidden. The FrameLayout watches touches and the
 * back key, so when the matching flag is set, a tap that starts and ends outside the content, or a
 * released back key, hides the popup. The constructor calls onCreateContentView before subclass
 * field initializers run.
 */
package cn.galvibex.hec.window;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * app内弹窗, callback方法均在主线程执行.
 */
@SuppressWarnings("unused")
public abstract class AbstractWindow {

    /**
     * A translucent sub-panel that fills the whole window, so touches around the content still
     * land in the host FrameLayout.
     */
    private WindowManager.LayoutParams mLpContent;

    /** contentView的父容器 */
    private FrameLayout mFlParent;

    /** contentView的LayoutParams, 父容器{@link #mFlParent}的尺寸始终为match_parent */
    private FrameLayout.LayoutParams mLpContentView;

    private final LayoutInflater mLayoutInflater;

    /** 点击外部/回退按键时是否隐藏弹窗 */
    boolean
            mHideByTouchOutside = false,
            mHideByKeycodeBack = false;

    View mContentView;

    /**
     * 点击窗口外部时是否允许隐藏当前窗口
     *
     * @param hideByTouchOutside true 允许隐藏; false 不允许隐藏
     */
    public final void setHideByTouchOutside(boolean hideByTouchOutside) {
        this.mHideByTouchOutside = hideByTouchOutside;
    }

    /**
     * 当用户操作回退按键时是否允许隐藏当前窗口, 默认为不允许
     *
     * @param hideByKeycodeBack true 允许隐藏; false 不允许隐藏
     */
    public final void setHideByKeycodeBack(boolean hideByKeycodeBack) {
        this.mHideByKeycodeBack = hideByKeycodeBack;
    }

    private Context mContext;

    /** WindowManager */
    private WindowManager mWindowMgr;

    public AbstractWindow(Context context) {
        mContext = context;
        if (mContext == null)
            throw new IllegalArgumentException("context is null");

        mLayoutInflater = LayoutInflater.from(context);

        mWindowMgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        //创建window layout params
        mLpContent = new WindowManager.LayoutParams();
        mLpContent.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
        mLpContent.format = PixelFormat.TRANSLUCENT;
        mLpContent.width = WindowManager.LayoutParams.MATCH_PARENT;
        mLpContent.height = WindowManager.LayoutParams.MATCH_PARENT;

        mFlParent = new FrameLayout(mContext) {

            // Per-gesture state: whether the current gesture began outside the content's hit
            // rectangle.
            private boolean mTouchDownOutside = false;
            private Rect mRectChild = new Rect();
            private int mTouchX;
            private int mTouchY;

            @Override
            public boolean dispatchTouchEvent(MotionEvent event) {
                if (mHideByTouchOutside) {
                    switch (event.getAction()) {
                        // The hit rect is in this FrameLayout's coordinates, like the event's x
                        // and y, so the containment test needs no conversion. Example: with
                        // content at (100,300)-(980,1500), a down at (50,200) is outside.
                        case MotionEvent.ACTION_DOWN:
                            View child = getChildAt(0);
                            // With no content child, every gesture counts as outside.
                            if (child == null) {
                                mTouchDownOutside = true;
                                return super.dispatchTouchEvent(event);
                            }

                            child.getHitRect(mRectChild);

                            mTouchX = (int) event.getX();
                            mTouchY = (int) event.getY();

                            mTouchDownOutside = !mRectChild.contains(mTouchX, mTouchY);
                            return super.dispatchTouchEvent(event);

                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:

                            child = getChildAt(0);
                            if (child == null) {
                                mTouchDownOutside = false;
                                onTouchOutSideBeforeHide();
                                hide();
                                onTouchOutSideAfterHide();
                                return true;
                            }

                            child.getHitRect(mRectChild);

                            mTouchX = (int) event.getX();
                            mTouchY = (int) event.getY();

                            // The popup hides only if both the down and the release were outside,
                            // so a drag crossing the content edge either way leaves it shown. The
                            // hooks then run in order: onTouchOutSideBeforeHide, onHide, onHidden,
                            // onTouchOutSideAfterHide. The release is consumed.
                            if (!mRectChild.contains(mTouchX, mTouchY)
                                    && mTouchDownOutside) {
                                mTouchDownOutside = false;
                                onTouchOutSideBeforeHide();
                                hide();
                                onTouchOutSideAfterHide();
                                return true;
                            }
                            break;
                    }
                } else {
                    // Cleared while the feature is off, so enabling it later cannot act on a stale
                    // down.
                    mTouchDownOutside = false;
                }

                return super.dispatchTouchEvent(event);
            }

            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                // Reacts only to the key's release; the down event still passes to normal
                // dispatch. Hiding this way skips the touch-outside hooks.
                if (mHideByKeycodeBack
                        && event.getAction() == KeyEvent.ACTION_UP
                        && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    hide();
                    return true;
                }
                return super.dispatchKeyEvent(event);
            }
        };

        mFlParent.setBackgroundColor(Color.TRANSPARENT);

        // This runs before any subclass constructor body or field initializer, so everything
        // onCreateContentView needs must be set up inside it.
        mContentView = onCreateContentView(mFlParent);
        if (mContentView == null)
            throw new RuntimeException("onCreateContentView return null");
        // A view already in this FrameLayout is kept, one without a parent is added, and one with
        // any other parent is refused.
        ViewParent parent = mContentView.getParent();
        if (parent == null) {
            mFlParent.addView(mContentView);
        } else if (parent != mFlParent) {
            throw new RuntimeException("wrong parent has been assigned");
        }

        // The same params object is later changed by setContentViewMargin and setContentGravity.
        mLpContentView = (FrameLayout.LayoutParams) mContentView.getLayoutParams();
        // 未指定对齐方式时默认居中
        if (mLpContentView.gravity == Gravity.NO_GRAVITY || mLpContentView.gravity == -1) {
            mLpContentView.gravity = Gravity.CENTER;
            mContentView.requestLayout();
        }
    }

    /**
     * 获取Context实例
     *
     * @return 实例
     */
    public final Context getContext() {
        return mContext;
    }

    /**
     * 获取内容View, 即创建好的mContentView, 它一定不为空. 子类可使用mContentView访问
     *
     * @return 实例
     */
    protected final View getContentView() {
        return mContentView;
    }

    public final LayoutInflater getLayoutInflater() {
        return mLayoutInflater;
    }

    /**
     * 创建需要被弹出显示的内容view
     * <p>内容view的父容器为FrameLayout, 若内容view尚无父容器, 将被添加到该容器中
     *
     * @param container 内容view即将被放到的父容器
     * @return 被弹出显示的内容view,为空则抛出异常
     */
    protected abstract View onCreateContentView(ViewGroup container);

    /**
     * 修改contentView的宽和高
     *
     * @param width  宽
     * @param height 高
     */
    public final void setWindowViewDimen(int width, int height) {
        // Accepts zero or more pixels, MATCH_PARENT or WRAP_CONTENT. Any other negative value,
        // such as -5, throws before anything changes.
        if (width < 0 && width != ViewGroup.LayoutParams.MATCH_PARENT && width != ViewGroup.LayoutParams.WRAP_CONTENT)
            throw new IllegalArgumentException("illegal width --> " + width);

        if (height < 0 && height != ViewGroup.LayoutParams.MATCH_PARENT && height != ViewGroup.LayoutParams.WRAP_CONTENT)
            throw new IllegalArgumentException("illegal height --> " + height);

        // Writing the params fields alone does not trigger a new measure, which is why
        // requestLayout follows.
        ViewGroup.LayoutParams lpPopup = mContentView.getLayoutParams();
        lpPopup.width = width;
        lpPopup.height = height;
        //下面这句是点睛之笔
        mContentView.requestLayout();
    }

    /**
     * 修改contentView的宽
     *
     * @param width 宽
     */
    public final void setWindowViewDimen(int width) {
        if (width < 0 && width != ViewGroup.LayoutParams.MATCH_PARENT && width != ViewGroup.LayoutParams.WRAP_CONTENT)
            throw new IllegalArgumentException("illegal width --> " + width);
        ViewGroup.LayoutParams lpPopup = mContentView.getLayoutParams();
        lpPopup.width = width;
        //下面这句是点睛之笔
        mContentView.requestLayout();
    }

    /**
     * 允许用户调整contentView的margin
     */
    public final void setContentViewMargin(int left, int top, int right, int bottom) {

        // Margins are in pixels and apply inside the full-window host.
        mLpContentView.setMargins(left, top, right, bottom);
        mContentView.requestLayout();
    }

    /**
     * 设置window的背景色
     *
     * @param color 色值
     */
    public final void setWindowBackground(int color) {
        // Colors the whole host area around the content, which starts transparent.
        mFlParent.setBackgroundColor(color);
    }

    /**
     * 设置contentView的对齐方式，默认居中
     *
     * @param gravity 对齐方式
     */
    public final void setContentGravity(int gravity) {
        mLpContentView.gravity = gravity;
        mContentView.requestLayout();
    }

    /**
     * 显示window, 须在主线程调用
     */
    public final void show() {
        if (Looper.getMainLooper() != Looper.myLooper())
            throw new RuntimeException("must call on ui thread");

        if (mIsShownOnScreen)
            return;

        // onShow runs even if addView then fails; only onShown depends on success.
        onShow();

        // The flag is set before addView and cleared again if addView throws, so onShown does not
        // run and a later show tries again.
        mIsShownOnScreen = true;
        try {
            mWindowMgr.addView(mFlParent, mLpContent);
        } catch (Exception e) {
            e.printStackTrace();
            mIsShownOnScreen = false;
            return;
        }
        onShown();
    }

    /**
     * 隐藏window, 须在主线程调用
     */
    public final void hide() {
        if (Looper.getMainLooper() != Looper.myLooper())
            throw new RuntimeException("must call on ui thread");

        if (mContentView == null)
            return;

        if (!mIsShownOnScreen) //window并不展示在屏幕上，将不允许隐藏
            return;

        onHide();

        // The flag is cleared before removal, and onHidden still runs if removeView throws, so
        // afterwards the popup always counts as hidden.
        mIsShownOnScreen = false;
        try {
            mWindowMgr.removeView(mFlParent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        onHidden();
    }

    /** 弹窗是否展示在屏幕上 */
    private boolean mIsShownOnScreen = false;

    public boolean isShownOnScreen() {
        return mIsShownOnScreen;
    }

    /*------------------------------------------------------- utils ----------------------------------------------------*/

    /**
     * 判断sysStatusBar是否可见(即不是app处于全屏状态)
     */
    private static boolean isSysStatusBarShowing(Context context) {
        if (context instanceof Activity) {
            int flag = ((Activity) context).getWindow().getAttributes().flags;
            // True when the flag is clear.
            return (flag & WindowManager.LayoutParams.FLAG_FULLSCREEN) != WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else return false;
    }

    /**
     * 调整window的LayoutParams
     */
    private static void decorateWindowLayoutParams(Context context, ViewGroup.LayoutParams params) {
        if (params instanceof WindowManager.LayoutParams) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) params;
            if (lp.type >= WindowManager.LayoutParams.FIRST_APPLICATION_WINDOW
                    && lp.type <= WindowManager.LayoutParams.LAST_APPLICATION_WINDOW) {
                lp.token = null;
            }
            if (lp.type == WindowManager.LayoutParams.TYPE_APPLICATION) {

                if (!isSysStatusBarShowing(context)) {
                    //sysBar未显示时window全屏
                    lp.flags = lp.flags & ~WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
                    lp.flags = lp.flags | WindowManager.LayoutParams.FLAG_FULLSCREEN;
                } else {
                    //sysBar显示时window不全屏
                    lp.flags = lp.flags & ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    lp.flags = lp.flags | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
                }

            }
        }
    }

    /**
     * 将dp转行为px
     *
     * @param dp      dp
     * @return int 像素
     */
    protected static int dp2px(Context context, float dp) {
        // The float result is truncated: at density 1.5, 33dp is 49.5 and yields 49.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics());
    }

    /*------------------------------------------------------ callback ---------------------------------------------------*/

    /**
     * 即将准备展示该window的时候调用
     */
    protected void onShow() {
    }

    /**
     * 已经展示该window的时候调用
     */
    protected void onShown() {
    }

    /**
     * 隐藏该window后调用
     */
    protected void onHidden() {
    }

    /**
     * 即将准备隐藏该window的时候调用
     */
    protected void onHide() {
    }

    /**
     * 因点击window外部即将隐藏window时调用
     */
    protected void onTouchOutSideBeforeHide() {
    }

    /**
     * 因点击window外部已经隐藏window后调用
     */
    protected void onTouchOutSideAfterHide() {
    }
}
