/*
 * Single callback with no arguments, invoked to signal success to its listener.
 */
package dalravex.customer.callback;

public interface ChatMsgPrerequestCallback {
    void OnSuccess();
}
