/*
 * Callback that reports whether a call may proceed, with an untyped call object.
 */
package dalravex.customer.callback;

public interface ChatCallPrerequestCallback {
    void OnExpense(boolean canCall,Object call);
}
