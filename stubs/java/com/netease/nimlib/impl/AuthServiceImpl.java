// Stand-in for the NetEase IM SDK (com.netease.nimlib): login, logout and their observers.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

/**
 * Login is decided against an in-process store, unlike the SDK, whose login goes to the IM server.
 */
final class AuthServiceImpl implements AuthService, AuthServiceObserver {
    private final Store s = Store.INSTANCE;

    @Override
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        int code = s.login(info);
        return code == ResponseCode.RES_SUCCESS ? ResultFuture.success(info) : ResultFuture.<LoginInfo>failed(code);
    }

    @Override
    public void logout() {
        s.logout();
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        s.onlineStatus.register(observer, register);
    }

    @Override
    public void observeLoginSyncDataStatus(Observer<LoginSyncStatus> observer, boolean register) {
        s.loginSync.register(observer, register);
    }
}
