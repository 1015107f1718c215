/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): its IM service cannot be had here.
 * The pending result of a login.
 */
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
}
