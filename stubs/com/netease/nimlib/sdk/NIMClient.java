/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): its IM service cannot be had here.
 * Entry point: init and the services, all served by the in-memory NimStore.
 */
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {

    private static Context sContext;
    private static SDKOptions sOptions;
    private static boolean sNotification;

    /**
     * A process start: listeners and the open session of an earlier start are dropped, stored
     * messages stay. A non-null login info logs in at once with those cached credentials.
     */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        sContext = context;
        sOptions = options;
        NimStore.INSTANCE.start(info);
    }

    /**
     * AuthService, AuthServiceObserver, MsgService or MsgServiceObserve.
     */
    public static <T> T getService(Class<T> clazz) {
        return clazz.cast(NimStore.INSTANCE);
    }

    public static void toggleNotification(boolean on) {
        sNotification = on;
    }
}
