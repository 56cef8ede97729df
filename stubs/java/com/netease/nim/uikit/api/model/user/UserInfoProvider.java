// Stand-in for the NetEase IM UIKit (com.netease.nim.uikit): where the kit gets user profiles.
package com.netease.nim.uikit.api.model.user;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public interface UserInfoProvider {
    /** Null when the profile is not known. */
    UserInfo getUserInfo(String account);
}
