package cn.galvibex.hec.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button that, after startCountDown(), stays disabled for 60 seconds while its text shows the
 * seconds left ("60s", "59s", ...), then is enabled again with its own text.
 */
public class CountDownButton extends Button {

    private static final int COUNT_DOWN_SECONDS = 60;
    private static final long ONE_SECOND = 1000;

    public interface OnCountDownListener {
        void onStartCountDown();

        void onFinishCountDown();
    }

    private OnCountDownListener mOnCountDownListener;
    private CharSequence mOriginalText;
    /**
     * 0 while no countdown runs.
     */
    private int mSecondsLeft;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mSecondsLeft--;
            if (mSecondsLeft > 0) {
                setText(mSecondsLeft + "s");
                postDelayed(this, ONE_SECOND);
            } else {
                setText(mOriginalText);
                setEnabled(true);
                if (mOnCountDownListener != null) {
                    mOnCountDownListener.onFinishCountDown();
                }
            }
        }
    };

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCountDownListener(OnCountDownListener listener) {
        mOnCountDownListener = listener;
    }

    /**
     * Starting again while counting restarts from 60 and keeps the original text.
     */
    public void startCountDown() {
        if (mSecondsLeft == 0) {
            mOriginalText = getText();
        }
        removeCallbacks(mTick);
        mSecondsLeft = COUNT_DOWN_SECONDS;
        setEnabled(false);
        setText(mSecondsLeft + "s");
        if (mOnCountDownListener != null) {
            mOnCountDownListener.onStartCountDown();
        }
        postDelayed(mTick, ONE_SECOND);
    }
}
