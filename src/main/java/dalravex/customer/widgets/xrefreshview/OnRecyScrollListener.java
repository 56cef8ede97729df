/*
 * Callback contract: implementers receive one boolean scroll-direction flag through onScroll.
 */
package dalravex.customer.widgets.xrefreshview;

public interface OnRecyScrollListener
{
    public void onScroll(boolean isScrollDown);
}
