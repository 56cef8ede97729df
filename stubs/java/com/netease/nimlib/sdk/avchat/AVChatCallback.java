// Stand-in for the NetEase IM SDK (com.netease.nimlib): result callback of an AVChatManager call.
package com.netease.nimlib.sdk.avchat;

public interface AVChatCallback<T> {
    void onSuccess(T t);

    void onFailed(int code);

    void onException(Throwable exception);
}
