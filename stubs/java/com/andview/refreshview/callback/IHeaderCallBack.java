// Stand-in for XRefreshView (com.andview.refreshview): what a custom refresh header is told by the container.
package com.andview.refreshview.callback;

public interface IHeaderCallBack {

    /** Pulled less than the header height: releasing now does not refresh. */
    void onStateNormal();

    /** Pulled past the header height: releasing now refreshes. */
    void onStateReady();

    void onStateRefreshing();

    void onStateFinish(boolean success);

    /** percent is offsetY over the header height (1.0 = fully shown). */
    void onHeaderMove(double percent, int offsetY);

    /** Height at which a release starts the refresh; 0 means the measured height. */
    int getHeaderHeight();
}
