/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): its IM service cannot be had here.
 * The online status that AuthServiceObserver reports.
 */
package com.netease.nimlib.sdk;

public enum StatusCode {

    UNLOGIN,
    LOGINED,
    KICKOUT,
    PWD_ERROR;

    /**
     * True when the client stays offline until the user logs in again: kicked out or refused.
     */
    public boolean wontAutoLogin() {
        return this == KICKOUT || this == PWD_ERROR;
    }
}
