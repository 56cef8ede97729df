// Stand-in for the NetEase IM SDK (com.netease.nimlib): user profile held by the IM service.
package com.netease.nimlib.sdk.uinfo.model;

public interface NimUserInfo extends UserInfo {
}
