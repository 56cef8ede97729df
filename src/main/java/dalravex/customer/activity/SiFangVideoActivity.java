/*
 * Hosts a single SocietySecretFragment under a fixed title. After the layout is bound and the
 * status bar is made translucent, the fragment is added into the frame container, but only when
 * the activity is created fresh.
 */
package dalravex.customer.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;

import dalravex.customer.R;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.fragment.SocietySecretFragment;
import dalravex.customer.widgets.SuperSwipeRefreshLayout;

public class SiFangVideoActivity extends BaseActivity {

    @BindView(R.id.return_btn)
    ImageButton returnBtn;
    @BindView(R.id.jmui_title_left)
    TextView jmuiTitleLeft;
    @BindView(R.id.jmui_title_tv)
    TextView jmuiTitleTv;
    @BindView(R.id.jmui_commit_btn)
    TextView jmuiCommitBtn;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.layout_right)
    RelativeLayout layoutRight;
    @BindView(R.id.menu_title_bar)
    RelativeLayout menuTitleBar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.liner_parent)
    LinearLayout linerParent;
    @BindView(R.id.swipe_container)
    SuperSwipeRefreshLayout swipeContainer;
    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the hall layout, which supplies frame_layout for the fragment.
        setContentView(R.layout.activity_hall);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucent(this, 0);
        initTitle(true, false, "", "私房视频", false, "");
        // On recreation the fragment manager restores the fragment it already holds. Adding only
        // on a fresh start therefore avoids stacking a duplicate in the same container.
        if (savedInstanceState == null) {
            addRoomListFragment();
        }
    }

    private void addRoomListFragment() {
        SocietySecretFragment roonListFragment = new SocietySecretFragment();
        // commit only schedules the transaction, so the fragment's views exist once it has run,
        // not right after this call.
        getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, roonListFragment).commit();
    }
}
