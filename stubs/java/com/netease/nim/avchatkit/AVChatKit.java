// Stand-in for the NetEase AVChatKit (com.netease.nim.avchatkit): holds the app's options and providers for
// the call screens. The calls themselves go through the IM SDK stand-in's AVChatManager.
package com.netease.nim.avchatkit;

import com.netease.nim.avchatkit.common.log.ILogUtil;
import com.netease.nim.avchatkit.config.AVChatOptions;
import com.netease.nim.avchatkit.model.ITeamDataProvider;
import com.netease.nim.avchatkit.model.IUserInfoProvider;
import com.netease.nim.uikit.api.NimUIKit;

public class AVChatKit {
    private static AVChatOptions avChatOptions;
    private static IUserInfoProvider userInfoProvider;
    private static ITeamDataProvider teamDataProvider;
    private static ILogUtil iLogUtil;
    private static boolean listening;

    public static void init(AVChatOptions options) {
        avChatOptions = options;
    }

    public static AVChatOptions getAvChatOptions() {
        return avChatOptions;
    }

    /** The account logged in through the UI kit; "" before login, so callers can compare it. */
    public static String getAccount() {
        String account = NimUIKit.getAccount();
        return account == null ? "" : account;
    }

    public static void setUserInfoProvider(IUserInfoProvider provider) {
        userInfoProvider = provider;
    }

    public static IUserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static void setTeamDataProvider(ITeamDataProvider provider) {
        teamDataProvider = provider;
    }

    public static ITeamDataProvider getTeamDataProvider() {
        return teamDataProvider;
    }

    public static void setiLogUtil(ILogUtil logUtil) {
        iLogUtil = logUtil;
    }

    public static ILogUtil getiLogUtil() {
        return iLogUtil;
    }

    /**
     * true while the logged-in app listens for incoming calls, false after logout. The SDK stand-in
     * delivers no incoming calls of its own, so this only records the state.
     */
    public static void registerLisener(boolean register) {
        listening = register;
    }

    public static boolean isListening() {
        return listening;
    }
}
