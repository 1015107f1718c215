/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): its IM service cannot be had here.
 * The pending result of a service call.
 */
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {

    void setCallback(RequestCallback<T> callback);
}
