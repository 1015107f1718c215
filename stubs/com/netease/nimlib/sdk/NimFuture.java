/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): its IM service cannot be had here.
 * An already decided result; the callback set on it runs later on the main thread.
 */
package com.netease.nimlib.sdk;

final class NimFuture<T> implements AbortableFuture<T> {

    static final int CODE_OK = 200;

    private final T value;
    private final int code;

    NimFuture(T value, int code) {
        this.value = value;
        this.code = code;
    }

    @Override
    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) return;
        NimStore.post(new Runnable() {
            @Override
            public void run() {
                if (code == CODE_OK) {
                    callback.onSuccess(value);
                } else {
                    callback.onFailed(code);
                }
            }
        });
    }
}
