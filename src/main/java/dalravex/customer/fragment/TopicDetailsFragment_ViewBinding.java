/*
 * Binds the fragment's four view fields from the inflated layout in the constructor. It fails fast
 * when a required id is missing or has the wrong type, and clears the fields in unbind.
 */
package dalravex.customer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dalravex.customer.R;

public class TopicDetailsFragment_ViewBinding implements Unbinder {
    private TopicDetailsFragment target;

    @UiThread
    public TopicDetailsFragment_ViewBinding(TopicDetailsFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mReturnBtn = Utils.findRequiredViewAsType(source, R.id.return_btn, "field 'mReturnBtn'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.jmui_title_tv, "field 'mTvTitle'", TextView.class);
        target.mTopBackLayout = Utils.findRequiredView(source, R.id.vi_back_layout, "field 'mTopBackLayout'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a second unbind throw instead of nulling the fields twice.
        TopicDetailsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mReturnBtn = null;
        target.mTvTitle = null;
        target.mTopBackLayout = null;
    }
}
