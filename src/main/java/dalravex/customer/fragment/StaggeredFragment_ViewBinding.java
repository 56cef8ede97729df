/*
 * Fills the fragment's two view fields by id from the inflated view and clears them again on
 * unbind. Construction fails if either view is missing or has the wrong type.
 */
package dalravex.customer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dalravex.customer.R;

public class StaggeredFragment_ViewBinding implements Unbinder {
    private StaggeredFragment target;

    @UiThread
    public StaggeredFragment_ViewBinding(StaggeredFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.liner_parent, "field 'mEmptyView'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StaggeredFragment target = this.target;
        // Setting target to null marks the binding as cleared, so a second unbind throws instead
        // of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mEmptyView = null;
    }
}
