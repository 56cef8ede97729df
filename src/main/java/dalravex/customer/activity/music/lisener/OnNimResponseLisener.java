/*
 * Callback that reports a success flag, an int code and an untyped result object.
 */
package dalravex.customer.activity.music.lisener;

public interface OnNimResponseLisener {

    void onLisener(boolean isSucceed, int code, Object data);
}
