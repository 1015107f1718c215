package cn.galvibex.hec.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Screen size conversions and soft keyboard helpers.
 */
public final class UIUtils {

    /**
     * Height of the chat's extra panel before a real keyboard height is known.
     */
    private static final int DEFAULT_KEYBOARD_HEIGHT_DP = 250;

    private UIUtils() {
    }

    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Rounded to the nearest pixel: 25 dp at density 1.5 gives 38.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * getScreenDensity(context) + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / getScreenDensity(context) + 0.5f);
    }

    public static int getDefaultKeyboardHeight(Context context) {
        return dp2px(context, DEFAULT_KEYBOARD_HEIGHT_DP);
    }

    /**
     * Hides the soft keyboard shown for the window that holds the given view.
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
