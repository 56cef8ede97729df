/*
 * Single-method listener that receives an int array through onUpdate.
 */
package dalravex.customer.callback;

public interface ChildTipFragmentLisener {

    void onUpdate(int[] list);
}
