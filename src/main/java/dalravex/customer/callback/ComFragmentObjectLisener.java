/*
 * Listener that delivers an untyped message object together with a type string.
 */
package dalravex.customer.callback;

public interface ComFragmentObjectLisener {
    void onResonseLisener(Object msg,String type);
}
