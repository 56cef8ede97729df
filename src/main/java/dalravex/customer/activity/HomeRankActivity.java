/*
 * Shows the rank layout, passes its title bar to measureTitleBarHeight after binding, and closes
 * the screen when the return button is pressed.
 */
package dalravex.customer.activity;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import dalravex.customer.R;
import dalravex.customer.chat.activity.BaseActivity;

public class HomeRankActivity extends BaseActivity {

    @BindView(R.id.return_btn)
    ImageButton returnBtn;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_rank);
        ButterKnife.bind(this);
        measureTitleBarHeight(rlTitle);
    }

    /**
     * Called through the binding's click listener on return_btn; finish ends this activity.
     */
    @OnClick(R.id.return_btn)
    public void onClick() {
        finish();
    }
}
