/*
 * Hosts a single SocietyItemFragment, created with argument 4, in fr_container on a screen titled
 * 热门动态.
 */
package dalravex.customer.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;

import dalravex.customer.R;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.fragment.SocietyItemFragment;

/**
 * 热门列表 更多
 */
public class TopicMoreListActivity extends BaseActivity {
    private SocietyItemFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_more_list);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucent(this, 0);
        initTitle(true, false, "", "热门动态", false, "");
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up here rather than added a second time.
        if (savedInstanceState != null) {
            fragment = (SocietyItemFragment) fragmentManager.findFragmentById(R.id.fr_container);
        }
        if (fragment == null) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragment = SocietyItemFragment.getInstance(4);
        fragmentTransaction.add(R.id.fr_container, fragment);
        // commitAllowingStateLoss does not throw if the activity state has already been saved,
        // though the transaction may then be lost.
        fragmentTransaction.commitAllowingStateLoss();
        }
    }
}
