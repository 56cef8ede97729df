/*
 * Callback contract: implementers receive one boolean result through onReshonCompelte.
 */
package dalravex.customer.widgets.xrefreshview;

public interface OnFragmentListener {
    public void onReshonCompelte(boolean success);
}
