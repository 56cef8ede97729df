// Stand-in for the NetEase IM SDK (com.netease.nimlib): pending result of a service call; the callback runs on the
// main looper.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
