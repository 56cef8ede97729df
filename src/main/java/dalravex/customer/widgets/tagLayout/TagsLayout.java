package dalravex.customer.widgets.tagLayout;

import android.content.Context;
import android.util.AttributeSet;

import dalravex.customer.widgets.flow.FlowLayout;

/**
 * Row-wrapping container for tag chips; lays children out like FlowLayout.
 */
public class TagsLayout extends FlowLayout {

    public TagsLayout(Context context) {
        super(context);
    }

    public TagsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
