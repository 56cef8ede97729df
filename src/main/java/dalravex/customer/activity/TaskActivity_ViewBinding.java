/*
 * Generated-style ButterKnife binder for TaskActivity. The constructor looks up the recycler and
 * refresh views inside a source view and stores them in the activity's fields, and unbind clears
 * those fields again. The one-argument constructor uses the window's decor view as the source.
 */
package dalravex.customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;

import dalravex.customer.R;

public class TaskActivity_ViewBinding implements Unbinder {
    private TaskActivity target;

    @UiThread
    public TaskActivity_ViewBinding(TaskActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaskActivity_ViewBinding(TaskActivity target, View source) {
        this.target = target;

        // Both lookups are required, so a layout missing either id fails here rather than leaving
        // a null field in the activity.
        target.mRecyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'mRecyView'", RecyclerView.class);
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'mRefreshView'", XRefreshView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyView = null;
        target.mRefreshView = null;
    }
}
