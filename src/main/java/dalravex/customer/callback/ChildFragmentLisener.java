/*
 * Listener with two callbacks: one takes an int y value, the other a TopticDetailsResponse.
 */
package dalravex.customer.callback;

import dalravex.customer.entity.TopticDetailsResponse;

public interface ChildFragmentLisener {

    void onChildScorllLisener(int y);

    void onResponseLisener(TopticDetailsResponse data);


}
