// Stand-in for the NetEase IM UIKit (com.netease.nim.uikit): names of users.
package com.netease.nim.uikit.business.uinfo;

import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class UserInfoHelper {

    /** The profile's name, or the account when the profile or its name is unknown. */
    public static String getUserDisplayName(String account) {
        UserInfo user = NimUIKit.getUserInfoProvider() == null ? null
                : NimUIKit.getUserInfoProvider().getUserInfo(account);
        if (user != null && !TextUtils.isEmpty(user.getName())) {
            return user.getName();
        }
        return account;
    }
}
