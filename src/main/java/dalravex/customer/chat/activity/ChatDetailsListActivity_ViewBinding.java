/*
 * ButterKnife binding that fills the activity's RecyclerView and XRefreshView fields from a source
 * view and sets them back to null in unbind().
 */
package dalravex.customer.chat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;

import dalravex.customer.R;

public class ChatDetailsListActivity_ViewBinding implements Unbinder {
    private ChatDetailsListActivity target;

    @UiThread
    public ChatDetailsListActivity_ViewBinding(ChatDetailsListActivity target) {
        // Without an explicit source view, the lookup searches the window's decor view, which
        // holds the whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatDetailsListActivity_ViewBinding(ChatDetailsListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception that names the field when the id is missing
        // or the view has another type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'mRefreshView'", XRefreshView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatDetailsListActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshView = null;
    }
}
