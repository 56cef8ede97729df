/*
 * Single-method callback that reports an int status value.
 */
package dalravex.customer.activity.music.lisener;

public interface OnCheckStatusLisener {

    void onLisener(int status);
}
