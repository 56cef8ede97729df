/*
 * Logout runs the UI kit's logout first, then clears the app's cache.
 */
package dalravex.customer.nim;

import com.netease.nim.uikit.api.NimUIKit;

import dalravex.customer.application.DemoCache;

/**
 * 注销清理。清理UI缓存，注销im帐号等。
 */
public class LogoutHelper {
    public static void logout() {
        // 清理缓存&注销监听&清除状态
        NimUIKit.logout();
        DemoCache.clear();
    }
}
