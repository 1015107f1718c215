/*
 * Detects the soft keyboard by keeping its own height fixed while the space the parent offers
 * shrinks. onSizeChanged records the largest height seen, and onMeasure keeps measuring at that
 * height whenever the offered height is smaller. A layout-change listener takes the gap between
 * the laid-out height and the offered height as the keyboard height. It then posts onKeyboardShown
 * or onKeyboardHidden to the registered listener. Every constructor runs init, which sets up the
 * threshold, the status bar height and that listener.
 */
package cn.galvibex.hec.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.galvibex.hec.util.UIUtils;

/**
 * 自定义软键盘弹起
 */
public class KeyboardAwareLayout extends LinearLayout{

    /**
     * Largest height this view has been given. It only grows in onSizeChanged, except for the
     * status bar adjustment in onMeasure.
     */
    private int mMaxHeight;
    private int mStatusBarHeight;
    /**
     * 200dp converted to pixels and rounded; at density 3 this is 600px. Gaps at or below it are
     * never reported as a keyboard.
     */
    int mMinKeyboardHeight;
    /**
     * Height offered by the most recent measure spec, before any substitution with mMaxHeight.
     */
    int mLastHeight;

    public interface OnKeyboardStateChangeListener{
        void onKeyboardShown(int height);
        void onKeyboardHidden();
    }
    OnKeyboardStateChangeListener mOnKeyboardStateChangeListener;

    private void init(){
        mMinKeyboardHeight = ((int) (UIUtils.getScreenDensity(super.getContext()) * 200 + 0.5f));

        int resId = super.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if(resId > 0){
            mStatusBarHeight = super.getResources().getDimensionPixelSize(resId);
        }

        // mLastKeyboardHeight lets a shown event fire only when the height changes, and a hidden
        // event fire only after a shown one.
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            private int mLastKeyboardHeight;
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Example: max height 1800 and the keyboard cuts the offered height to 1000. The
                // view still lays out at 1800, so height is 800, and with a 600px threshold the
                // keyboard counts as shown.
                final int height = bottom - top - mLastHeight;
                if(height > mMinKeyboardHeight){
                    if(height != mLastKeyboardHeight){
                        mLastKeyboardHeight = height;
                        if(mOnKeyboardStateChangeListener != null){
                            // Posting defers the callback until after the current layout pass,
                            // instead of calling the listener from inside it.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    mOnKeyboardStateChangeListener.onKeyboardShown(height);
                                }
                            });
                        }
                    }
                }else if(height == 0 && mLastKeyboardHeight > 0){
                    // Reset so that a later keyboard of the same height is reported as shown
                    // again.
                    mLastKeyboardHeight = 0;
                    if(mOnKeyboardStateChangeListener != null){
                        post(new Runnable() {
                            @Override
                            public void run() {
                                mOnKeyboardStateChangeListener.onKeyboardHidden();
                            }
                        });
                    }
                }
            }
        });
    }

    public KeyboardAwareLayout(Context context) {
        super(context);
        init();
    }

    public KeyboardAwareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KeyboardAwareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 重写测量
     * 在弹出键盘的时候,根据状态栏通知栏判断初始测量，后期修改测量
     * keyboard from open to hide,avoid any double measure action
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mLastHeight = MeasureSpec.getSize(heightMeasureSpec);

        // If the offered height is exactly the full height minus the status bar, the lower value
        // becomes the new full height, so the status bar gap is not read as a keyboard.
        if(mLastHeight + mStatusBarHeight == mMaxHeight){
            mMaxHeight = mLastHeight;
        }

        //隐藏键盘
        heightMeasureSpec = mMaxHeight > mLastHeight ? MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.getMode(heightMeasureSpec)) : heightMeasureSpec;

        // When the offered height is below mMaxHeight, the spec was swapped for mMaxHeight with
        // the same mode, so children keep their full-size layout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only raises the maximum, so shrinking to make room for the keyboard does not lower the
        // reference height.
        if(mMaxHeight < h){
            mMaxHeight = h;
        }
    }

    /**
     * 软键盘状态监听
     * @param onKeyboardStateChangeListener
     */
    public void setOnKeyboardStateChangeListener(OnKeyboardStateChangeListener onKeyboardStateChangeListener){
        this.mOnKeyboardStateChangeListener = onKeyboardStateChangeListener;
    }
}
