/*
 * Wires CashAltActivity to its layout with Butter Knife. The constructor looks up eight views
 * under a root view and stores them in the activity's fields. It then attaches click handlers that
 * forward taps on the bank-select area to selectBank() and taps on the save view to save().
 * unbind() reverses this by clearing those fields and both listeners, and it can succeed only once
 * per binding.
 */
package dalravex.customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dalravex.customer.R;

public class CashAltActivity_ViewBinding implements Unbinder {

    /**
     * Held only until unbind(); null afterwards marks the binding as cleared.
     */
    private CashAltActivity target;
    private View view7f0903ed;
    private View view7f09089a;

    @UiThread
    public CashAltActivity_ViewBinding(CashAltActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CashAltActivity_ViewBinding(final CashAltActivity target, View view) {
        this.target = target;

        View clickView;
        // Each lookup throws if the id is missing under the root or the view is not of the given
        // class, so a layout change that drops or retypes one of these views fails at bind time.
        target.mTvBankname = Utils.findRequiredViewAsType(view, R.id.tv_bankname, "field 'mTvBankname'", TextView.class);
        target.mTvCardTitle = Utils.findRequiredViewAsType(view, R.id.tv_card_title, "field 'mTvCardTitle'", TextView.class);
        target.mTvCard = Utils.findRequiredViewAsType(view, R.id.tv_card, "field 'mTvCard'", EditText.class);
        target.mTvUnameTitle = Utils.findRequiredViewAsType(view, R.id.tv_uname_title, "field 'mTvUnameTitle'", TextView.class);
        target.mTvUname = Utils.findRequiredViewAsType(view, R.id.tv_uname, "field 'mTvUname'", EditText.class);
        target.mLayoutCardName = Utils.findRequiredViewAsType(view, R.id.layout_cardname, "field 'mLayoutCardName'", LinearLayout.class);
        target.mTvCardnameTitle = Utils.findRequiredViewAsType(view, R.id.tv_cardname_title, "field 'mTvCardnameTitle'", TextView.class);
        target.mTvCardname = Utils.findRequiredViewAsType(view, R.id.tv_cardname, "field 'mTvCardname'", EditText.class);
        clickView = Utils.findRequiredView(view, R.id.layout_select, "method 'selectBank'");
        view7f0903ed = clickView;
        // The debouncing listener drops taps that arrive right after an accepted one, so a fast
        // double tap calls selectBank() once.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectBank();
            }
        });
        clickView = Utils.findRequiredView(view, R.id.tv_save, "method 'save'");
        view7f09089a = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.save();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CashAltActivity target = this.target;
        // A second unbind() throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvBankname = null;
        target.mTvCardTitle = null;
        target.mTvCard = null;
        target.mTvUnameTitle = null;
        target.mTvUname = null;
        target.mLayoutCardName = null;
        target.mTvCardnameTitle = null;
        target.mTvCardname = null;

        // Removing the listeners stops the views from holding the anonymous handlers, which hold
        // the activity.
        view7f0903ed.setOnClickListener(null);
        view7f0903ed = null;
        view7f09089a.setOnClickListener(null);
        view7f09089a = null;
    }
}
