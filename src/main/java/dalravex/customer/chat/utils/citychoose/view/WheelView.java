package dalravex.customer.chat.utils.citychoose.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The wheel of the city chooser, as named by its listener interfaces (OnWheelChangedListener,
 * OnWheelClickedListener, OnWheelScrollListener). The app's pickers use the AndroidPicker wheel,
 * so this view has no screen of its own.
 */
public class WheelView extends View {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
