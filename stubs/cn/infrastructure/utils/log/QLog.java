/*
 * Stand-in for cn.infrastructure's QLog (an in-house library that can't be had here).
 * Writes to android.util.Log under the tag "QLog"; the fmt variants use String.format.
 */
package cn.infrastructure.utils.log;

import android.util.Log;

public final class QLog {

    private static final String TAG = "QLog";

    private QLog() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(Throwable t) {
        Log.d(TAG, String.valueOf(t), t);
    }

    public static void w(String fmt, Object... args) {
        Log.w(TAG, String.format(fmt, args));
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String fmt, Object... args) {
        Log.e(TAG, String.format(fmt, args));
    }
}
