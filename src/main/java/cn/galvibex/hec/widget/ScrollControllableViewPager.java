/*
 * A ViewPager whose swiping can be switched off. While disabled, it neither intercepts nor handles
 * touches, so pages change only from code.
 */
package cn.galvibex.hec.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ScrollControllableViewPager extends ViewPager{

    /**
     * Starts false, so swiping stays off until setScrollable(true) is called.
     */
    private boolean mCanScrollable = false;
    public ScrollControllableViewPager(Context context) {
        super(context);
    }

    public ScrollControllableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean flag){
        this.mCanScrollable = flag;
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(mCanScrollable) {
            return super.onTouchEvent(ev);
        }else{
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(mCanScrollable) {
            return super.onInterceptTouchEvent(ev);
        }else {
            return false;
        }
    }
}
