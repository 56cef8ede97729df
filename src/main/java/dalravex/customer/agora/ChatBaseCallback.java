/*
 * Callback contract for logging in to a chat channel, failing to log in, logging out and reporting
 * errors.
 */
package dalravex.customer.agora;

public interface ChatBaseCallback {

    void onLoginSuccess(int channelId, int uid);

    void onLoginFailed(int channelId);

    void onLogout(int errorCode);

    void onError(String channelName, int uid, String errorInfo);
}
