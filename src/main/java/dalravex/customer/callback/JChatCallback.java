/*
 * Empty class with no fields or methods, so it adds no behavior.
 */
package dalravex.customer.callback;

public class JChatCallback {
}
