/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent (the analytics service can't be had
 * here). Page statistics are not collected: both calls do nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
