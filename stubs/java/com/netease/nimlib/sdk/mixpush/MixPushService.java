// Stand-in for the NetEase IM SDK (com.netease.nimlib): vendor push channel switch. No vendor push runs here.
package com.netease.nimlib.sdk.mixpush;

import android.content.Intent;

import com.netease.nimlib.sdk.InvocationFuture;

public interface MixPushService {
    InvocationFuture<Void> enable(boolean enable);

    /** No FCM channel exists in the stand-in, so no intent comes from it: false. */
    boolean isFCMIntent(Intent intent);

    /** Null: there is no FCM payload (see isFCMIntent). */
    String parseFCMPayload(Intent intent);
}
