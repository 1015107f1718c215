/*
 * Stand-in for cn.infrastructure's DensityUtil (an in-house library that can't be had here).
 * Converts dp to pixels with the display density.
 */
package cn.infrastructure.utils;

import android.content.Context;

public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
