/*
 * Connects the report screen's four views to its fields and sends taps on the commit button to
 * onClickView. unbind undoes every step and may run only once.
 */
package dalravex.customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dalravex.customer.R;

public class ReporterTeamActivity_ViewBinding implements Unbinder {
    private ReporterTeamActivity target;

    private View view7f0900c7;

    @UiThread
    public ReporterTeamActivity_ViewBinding(ReporterTeamActivity target) {
        // When no root is given, views are looked up in the window's decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReporterTeamActivity_ViewBinding(final ReporterTeamActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyImage = Utils.findRequiredViewAsType(source, R.id.recy_image, "field 'mRecyImage'", RecyclerView.class);
        target.mRecyTagLayout = Utils.findRequiredViewAsType(source, R.id.recy_tag, "field 'mRecyTagLayout'", RecyclerView.class);
        target.mEdContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mEdContent'", EditText.class);
        target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
        // The commit button is held only here, because the activity has no field for it. The
        // reference is needed later to remove the listener.
        view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClickView'");
        view7f0900c7 = view;
        // The debouncing listener filters out rapid repeat taps before forwarding to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReporterTeamActivity target = this.target;
        // A second call fails here, because target was cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyImage = null;
        target.mRecyTagLayout = null;
        target.mEdContent = null;
        target.mTvCount = null;

        view7f0900c7.setOnClickListener(null);
        view7f0900c7 = null;
    }
}
