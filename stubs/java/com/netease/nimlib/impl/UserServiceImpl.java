// Stand-in for the NetEase IM SDK (com.netease.nimlib): user profiles.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes profiles in the shared in-memory Store, not on a server, so fetchUserInfo
 * returns only accounts already known there and leaves out the rest without a failure.
 */
final class UserServiceImpl implements UserService {
    private final Store s = Store.INSTANCE;

    @Override
    public NimUserInfo getUserInfo(String account) {
        return s.users.get(account);
    }

    @Override
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> result = new ArrayList<>();
        if (accounts != null) {
            for (String account : accounts) {
                UserInfoImpl user = s.users.get(account);
                if (user != null) {
                    result.add(user);
                }
            }
        }
        return ResultFuture.success(result);
    }

    @Override
    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        if (!s.loggedIn()) {
            return ResultFuture.failed(ResponseCode.RES_ETIMEOUT);
        }
        UserInfoImpl me = s.users.get(s.account);
        if (fields != null) {
            for (Map.Entry<UserInfoFieldEnum, Object> field : fields.entrySet()) {
                String value = field.getValue() == null ? null : field.getValue().toString();
                if (field.getKey() == UserInfoFieldEnum.Name) {
                    me.name = value;
                } else if (field.getKey() == UserInfoFieldEnum.AVATAR) {
                    me.avatar = value;
                }
            }
        }
        return ResultFuture.success(null);
    }
}
