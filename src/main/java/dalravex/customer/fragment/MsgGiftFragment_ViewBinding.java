/*
 * The constructor finds the RecyclerView with id recyclerview inside the given view and stores it
 * on the fragment. unbind nulls that field and drops the target, so a second unbind throws instead
 * of clearing twice.
 */
package dalravex.customer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dalravex.customer.R;

/**
 * Assigns the fragment's bound views and clears them again on unbind.
 */
public class MsgGiftFragment_ViewBinding implements Unbinder {
    private MsgGiftFragment target;

    @UiThread
    public MsgGiftFragment_ViewBinding(MsgGiftFragment target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not a RecyclerView, and the message names
        // mRecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MsgGiftFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the view field, so any later unbind call hits the guard
        // above.
        this.target = null;

        target.mRecyclerView = null;
    }
}
