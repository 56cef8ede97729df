// Stand-in for the NetEase IM SDK (com.netease.nimlib): login and logout.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

public interface AuthService {
    /** Accepts any non-empty account and token; fails with 302 otherwise. */
    InvocationFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
