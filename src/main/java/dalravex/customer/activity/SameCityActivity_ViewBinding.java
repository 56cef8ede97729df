/*
 * Binds the matching screen's twelve views to its fields and attaches click forwarding for three
 * of them. Return, cancel and match-more all call the activity's single onClick, which tells them
 * apart by view id. Each clickable view is kept in its own field so unbind can remove its
 * listener. unbind clears the fields and listeners and throws if it is called twice.
 */
package dalravex.customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import dalravex.customer.R;
import dalravex.customer.widgets.MatchView;

public class SameCityActivity_ViewBinding implements Unbinder {
    private SameCityActivity target;

    private View view7f0905ee;
    private View view7f09076b;
    private View view7f09080c;

    @UiThread
    public SameCityActivity_ViewBinding(SameCityActivity target) {
        // Uses the window's decor view as the search root, so the layout must be set before this
        // runs, as onCreate does.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SameCityActivity_ViewBinding(final SameCityActivity target, View source) {
        this.target = target;

        View view;
        // A view that is both a field and a click target is found once, cast to the field type,
        // and then given its listener.
        view = Utils.findRequiredView(source, R.id.return_btn, "field 'returnBtn' and method 'onClick'");
        target.returnBtn = Utils.castView(view, R.id.return_btn, "field 'returnBtn'", ImageButton.class);
        // Stored for unbind, which removes this listener.
        view7f0905ee = view;
        // Taps pass through a debouncing listener, which filters out rapid repeats, before
        // reaching onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without click handling are found and type-checked in one call. A missing or
        // wrongly typed view fails at bind time.
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.tvMatch = Utils.findRequiredViewAsType(source, R.id.tv_match, "field 'tvMatch'", TextView.class);
        target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
        target.imgUserLogo = Utils.findRequiredViewAsType(source, R.id.img_user_logo, "field 'imgUserLogo'", CircleImageView.class);
        target.imgMatchLogo = Utils.findRequiredViewAsType(source, R.id.img_match_logo, "field 'imgMatchLogo'", CircleImageView.class);
        // Same find, cast and listener steps as for the return button.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancelOrMatch' and method 'onClick'");
        target.tvCancelOrMatch = Utils.castView(view, R.id.tv_cancel, "field 'tvCancelOrMatch'", TextView.class);
        view7f09076b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.imgMatchGif = Utils.findRequiredViewAsType(source, R.id.img_match_gif, "field 'imgMatchGif'", ImageView.class);
        // Third clickable view. Its taps also go to onClick, where they start a new match request.
        view = Utils.findRequiredView(source, R.id.tv_match_more, "field 'tvMatchMore' and method 'onClick'");
        target.tvMatchMore = Utils.castView(view, R.id.tv_match_more, "field 'tvMatchMore'", TextView.class);
        view7f09080c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llMatch = Utils.findRequiredViewAsType(source, R.id.ll_match, "field 'llMatch'", LinearLayout.class);
        target.matchView = Utils.findRequiredViewAsType(source, R.id.match_view, "field 'matchView'", MatchView.class);
        target.llMatchSuccess = Utils.findRequiredViewAsType(source, R.id.ll_match_success, "field 'llMatchSuccess'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SameCityActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail at the check above.
        this.target = null;

        target.returnBtn = null;
        target.rlTitle = null;
        target.tvMatch = null;
        target.tvCountDown = null;
        target.imgUserLogo = null;
        target.imgMatchLogo = null;
        target.tvCancelOrMatch = null;
        target.imgMatchGif = null;
        target.tvMatchMore = null;
        target.llMatch = null;
        target.matchView = null;
        target.llMatchSuccess = null;

        // Each stored clickable view loses its listener, so taps no longer reach the activity
        // after unbinding.
        view7f0905ee.setOnClickListener(null);
        view7f0905ee = null;
        view7f09076b.setOnClickListener(null);
        view7f09076b = null;
        view7f09080c.setOnClickListener(null);
        view7f09080c = null;
    }
}
