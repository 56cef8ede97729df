/*
 * Stores account and token as strings in a private preferences file reached through DemoCache's
 * context. Both getters return null until a value has been saved.
 */
package dalravex.customer.config;

import android.content.Context;
import android.content.SharedPreferences;

import dalravex.customer.application.DemoCache;

/**
 * The saved IM login (account and token), used for auto-login at start.
 */
public class Preferences {

    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserAccount(String account) {
        saveString(KEY_USER_ACCOUNT, account);
    }

    public static String getUserAccount() {
        return getString(KEY_USER_ACCOUNT);
    }

    public static void saveUserToken(String token) {
        saveString(KEY_USER_TOKEN, token);
    }

    public static String getUserToken() {
        return getString(KEY_USER_TOKEN);
    }

    private static void saveString(String key, String value) {
        // apply() saves asynchronously, and a read right after still sees the new value; saving
        // null removes the key.
        getSharedPreferences().edit().putString(key, value).apply();
    }

    private static String getString(String key) {
        return getSharedPreferences().getString(key, null);
    }

    static SharedPreferences getSharedPreferences() {
        return DemoCache.getContext().getSharedPreferences("dalravex.customer.preferences", Context.MODE_PRIVATE);
    }
}
