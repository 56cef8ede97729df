// Stand-in for the NetEase IM UIKit (com.netease.nim.uikit): the kit's state behind the NimUIKit facade.
// Profiles and teams come from the IM SDK stand-in unless the app sets other providers.
package com.netease.nim.uikit.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;
import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.team.TeamProvider;
import com.netease.nim.uikit.api.model.user.UserInfoProvider;
import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public final class NimUIKitImpl {
    private static Context context;
    private static UIKitOptions options = new UIKitOptions();
    private static boolean initComplete;
    private static String account;

    private static UserInfoProvider userInfoProvider;
    private static TeamProvider teamProvider;
    private static CustomPushContentProvider customPushContentProvider;
    private static OnlineStateContentProvider onlineStateContentProvider;

    private static SessionCustomization commonP2PSessionCustomization;
    private static SessionCustomization commonTeamSessionCustomization;

    private NimUIKitImpl() {
    }

    /** Keeps the options and sets the default providers; the kit is ready when this returns. */
    public static void init(Context appContext, UIKitOptions uiKitOptions) {
        // This stub only keeps the context and options and fills in missing providers. The kit's
        // own init also sets up its storage and screen helpers, its data caches and its SDK
        // observers; this stub does none of that.
        context = appContext.getApplicationContext();
        options = uiKitOptions != null ? uiKitOptions : new UIKitOptions();
        if (userInfoProvider == null) {
            userInfoProvider = new UserInfoProvider() {
                @Override
                public UserInfo getUserInfo(String account) {
                    return NIMClient.getService(UserService.class).getUserInfo(account);
                }
            };
        }
        if (teamProvider == null) {
            teamProvider = new TeamProvider() {
                @Override
                public Team getTeamById(String teamId) {
                    return NIMClient.getService(TeamService.class).queryTeamBlock(teamId);
                }

                @Override
                public TeamMember getTeamMember(String teamId, String account) {
                    return NIMClient.getService(TeamService.class).queryTeamMemberBlock(teamId, account);
                }
            };
        }
        initComplete = true;
    }

    public static boolean isInitComplete() {
        return initComplete;
    }

    public static Context getContext() {
        return context;
    }

    public static UIKitOptions getOptions() {
        return options;
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String loggedInAccount) {
        account = loggedInAccount;
    }

    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static void setUserInfoProvider(UserInfoProvider provider) {
        userInfoProvider = provider;
    }

    public static TeamProvider getTeamProvider() {
        return teamProvider;
    }

    public static CustomPushContentProvider getCustomPushContentProvider() {
        return customPushContentProvider;
    }

    public static void setCustomPushContentProvider(CustomPushContentProvider provider) {
        customPushContentProvider = provider;
    }

    public static OnlineStateContentProvider getOnlineStateContentProvider() {
        return onlineStateContentProvider;
    }

    public static void setOnlineStateContentProvider(OnlineStateContentProvider provider) {
        onlineStateContentProvider = provider;
    }

    public static SessionCustomization getCommonP2PSessionCustomization() {
        return commonP2PSessionCustomization;
    }

    public static void setCommonP2PSessionCustomization(SessionCustomization customization) {
        commonP2PSessionCustomization = customization;
    }

    public static SessionCustomization getCommonTeamSessionCustomization() {
        return commonTeamSessionCustomization;
    }

    public static void setCommonTeamSessionCustomization(SessionCustomization customization) {
        commonTeamSessionCustomization = customization;
    }

    /**
     * Opens the session screen. A null customization takes the common one of the session type; a
     * null title lets the screen show the user's or team's name.
     */
    public static void startChatting(Context context, String sessionId, SessionTypeEnum sessionType, String title,
                                     SessionCustomization customization) {
        Intent intent = MessageActivity.createIntent(context, sessionId, sessionType, title,
                customization != null ? customization : commonCustomization(sessionType));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** As startChatting; the screen's result comes back to activity with requestCode. */
    public static void startChattingForResult(Activity activity, String sessionId, SessionTypeEnum sessionType,
                                              String title, SessionCustomization customization, int requestCode) {
        Intent intent = MessageActivity.createIntent(activity, sessionId, sessionType, title,
                customization != null ? customization : commonCustomization(sessionType));
        activity.startActivityForResult(intent, requestCode);
    }

    private static SessionCustomization commonCustomization(SessionTypeEnum sessionType) {
        return sessionType == SessionTypeEnum.Team ? commonTeamSessionCustomization : commonP2PSessionCustomization;
    }
}
