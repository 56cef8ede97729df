/*
 * Single-method callback with no arguments, fired by its caller on a click.
 */
package dalravex.customer.activity.music.lisener;

public interface OnInOnKtvListener {
    void onClicked();
}
