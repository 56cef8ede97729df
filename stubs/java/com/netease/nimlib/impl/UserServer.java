// Stand-in for the NetEase IM server API (user/create, user/updateUinfo) as the app's backend calls it: it keeps
// the IM stand-in's users' names and avatars in step with the backend's users. The backend stand-in
// (stubs/server Db for the seed users, AccountApi, UserApi) calls it; the app never does.
package com.netease.nimlib.impl;

public final class UserServer {

    private UserServer() {
    }

    /** The account's IM name and avatar, the account made when the IM does not know it yet. */
    public static void update(String account, String name, String avatar) {
        Store s = Store.INSTANCE;
        synchronized (s) {
            UserInfoImpl user = s.users.get(account);
            if (user == null) {
                user = new UserInfoImpl(account);
                s.users.put(account, user);
            }
            user.name = name;
            user.avatar = avatar;
        }
    }
}
