/*
 * Supplies the progress view that a BigImageView shows while an image loads: a pie centred in the
 * parent, with white text and peach fill and stroke. getView builds it once and returns the same
 * instance later. onProgress fills the pie and prints the percentage. onStart and onFinish do
 * nothing.
 */
package cn.galvibex.hec.widget;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import cn.galvibex.hec.util.UIUtils;

import com.filippudak.ProgressPieView.ProgressPieView;
import com.github.piasy.biv.indicator.ProgressIndicator;
import com.github.piasy.biv.view.BigImageView;

public class ProgressPieIndicator implements ProgressIndicator {

    private ProgressPieView mProgressPieView;

    @Override
    public ProgressPieView getView(final BigImageView parent) {
        // Built lazily on the first call and reused after that; parent only supplies the context
        // for that first build.
        if (mProgressPieView == null) {
            mProgressPieView = new ProgressPieView(parent.getContext());
            // MUST HAVE
            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            mProgressPieView.setLayoutParams(layoutParams);
            mProgressPieView.setTextColor(Color.WHITE);
            mProgressPieView.setTextSize(18);
            mProgressPieView.setBackgroundColor(Color.TRANSPARENT);
            mProgressPieView.setProgressColor(0xFFFCC697);
            mProgressPieView.setProgressFillType(ProgressPieView.FILL_TYPE_RADIAL);
            mProgressPieView.setStrokeColor(0xFFFCC697);
            mProgressPieView.setStrokeWidth(UIUtils.px2dp(parent.getContext(), 5));
        }

        return mProgressPieView;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int progress) {
        // Progress reported before getView has built the pie is dropped.
        if (mProgressPieView == null) {
            return;
        }
        // Clamps the value to 0–100, so -5 becomes 0 and 130 becomes 100; the text then reads, for
        // example, "100%".
        progress = progress < 0 ? 0 : progress > 100 ? 100 : progress;
        mProgressPieView.setProgress(progress);
        mProgressPieView.setText(String.format("%1$d%%", progress));
    }

    @Override
    public void onFinish() {

    }
}
