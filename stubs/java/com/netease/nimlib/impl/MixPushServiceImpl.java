// Stand-in for the NetEase IM SDK (com.netease.nimlib): vendor push switch; there is no vendor push channel here.
package com.netease.nimlib.impl;

import android.content.Intent;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.mixpush.MixPushService;

final class MixPushServiceImpl implements MixPushService {
    private boolean enabled;

    @Override
    public InvocationFuture<Void> enable(boolean enable) {
        enabled = enable;
        return ResultFuture.success(null);
    }

    @Override
    public boolean isFCMIntent(Intent intent) {
        return false;
    }

    @Override
    public String parseFCMPayload(Intent intent) {
        return null;
    }
}
