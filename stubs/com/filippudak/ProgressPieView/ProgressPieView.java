/*
 * Stand-in for ProgressPieView (com.filippudak, a library that can't be had here).
 * A round view that draws its progress (0..100) as a pie inside a ring, with its text in the
 * middle, in the colours and sizes set. Fill type 0 sweeps the pie clockwise from the top; any
 * other type grows it from the centre.
 */
package com.filippudak.ProgressPieView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;

public class ProgressPieView extends View {

    public static final int FILL_TYPE_RADIAL = 0;

    private static final int DEFAULT_SIZE_DP = 48;

    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress;
    private int mFillType = FILL_TYPE_RADIAL;
    private String mText;

    public ProgressPieView(Context context) {
        super(context);
        mProgressPaint.setStyle(Paint.Style.FILL);
        mProgressPaint.setColor(Color.GRAY);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setColor(Color.DKGRAY);
        mStrokePaint.setStrokeWidth(dp(2));
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(14);
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setText(String text) {
        mText = text;
        invalidate();
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
    }

    /** Text size in sp. */
    public void setTextSize(int sp) {
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                getResources().getDisplayMetrics()));
        invalidate();
    }

    public void setProgressColor(int color) {
        mProgressPaint.setColor(color);
        invalidate();
    }

    public void setProgressFillType(int fillType) {
        mFillType = fillType;
        invalidate();
    }

    public void setStrokeColor(int color) {
        mStrokePaint.setColor(color);
        invalidate();
    }

    /** Ring width in dp. */
    public void setStrokeWidth(int dp) {
        mStrokePaint.setStrokeWidth(dp(dp));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) dp(DEFAULT_SIZE_DP);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mStrokePaint.getStrokeWidth();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke / 2f;
        if (radius <= 0) {
            return;
        }
        if (mFillType == FILL_TYPE_RADIAL) {
            mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
            canvas.drawArc(mRect, -90, mProgress * 360 / 100f, true, mProgressPaint);
        } else {
            canvas.drawCircle(cx, cy, radius * mProgress / 100f, mProgressPaint);
        }
        if (stroke > 0) {
            canvas.drawCircle(cx, cy, radius, mStrokePaint);
        }
        if (mText != null) {
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            canvas.drawText(mText, cx, cy - (fm.ascent + fm.descent) / 2f, mTextPaint);
        }
    }

    private float dp(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }
}
