package dalravex.customer.widgets.recyview;

import android.view.View;

/**
 * Events from the video tiles of a call (VideoViewAdapter and its subclasses).
 */
public interface VideoViewEventListener {
    /**
     * A tile was double-tapped; item is the data bound to that tile.
     */
    void onItemDoubleClick(View v, Object item);
}
