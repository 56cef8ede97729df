// Stand-in for the NetEase IM SDK (com.netease.nimlib): a result known when the call returns, handed to the callback
// on the main looper once one is set.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;

final class ResultFuture<T> implements InvocationFuture<T> {
    private final int code;
    private final T result;

    private ResultFuture(int code, T result) {
        this.code = code;
        this.result = result;
    }

    static <T> ResultFuture<T> success(T result) {
        return new ResultFuture<>(ResponseCode.RES_SUCCESS, result);
    }

    static <T> ResultFuture<T> failed(int code) {
        return new ResultFuture<>(code, null);
    }

    @Override
    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        Store.post(() -> {
            if (code == ResponseCode.RES_SUCCESS) {
                callback.onSuccess(result);
            } else {
                callback.onFailed(code);
            }
        });
    }
}
