// Stand-in for the NetEase IM SDK (com.netease.nimlib): profile fields that can be updated.
package com.netease.nimlib.sdk.uinfo.constant;

public enum UserInfoFieldEnum {
    Name,
    AVATAR
}
