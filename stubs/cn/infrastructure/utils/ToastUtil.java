/*
 * Stand-in for cn.infrastructure's ToastUtil (an in-house library that can't be had here).
 * Shows a short Toast with the context set by setContext (BaseApplication sets it on create),
 * on the main thread whatever thread calls show.
 */
package cn.infrastructure.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtil {

    private static Context sContext;

    private ToastUtil() {
    }

    public static void setContext(Context context) {
        sContext = context;
    }

    public static void show(final String text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(sContext, text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(sContext, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
