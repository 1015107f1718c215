/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): its IM service cannot be had here.
 * How incoming messages are announced in the status bar (kept with the options).
 */
package com.netease.nimlib.sdk;

import android.app.Activity;

public class StatusBarNotificationConfig {

    public boolean titleOnlyShowAppName;

    public Class<? extends Activity> notificationEntrance;
}
