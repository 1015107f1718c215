/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): its IM service cannot be had here.
 * Login and logout; NIMClient.getService gives the implementation.
 */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {

    /**
     * Succeeds for a non-empty account and token; the callback runs on the main thread.
     */
    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
