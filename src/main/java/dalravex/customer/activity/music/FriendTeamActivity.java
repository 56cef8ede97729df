/*
 * Shows a two-tab screen for picking a friend or a team: a scrolling text indicator kept in step
 * with a swipeable pager that holds FriendFragment and TeamListFragment. Tab titles come from a
 * string array resource, and tab i is paired with page i, so the array order must match the
 * fragment order. setResultBack is public and can be called from outside the activity. It asks for
 * confirmation in a dialog, and on confirm it returns the chosen id and whether it is a team as
 * the activity result, then closes.
 */
package dalravex.customer.activity.music;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;

import java.util.ArrayList;
import java.util.List;

import dalravex.customer.R;
import dalravex.customer.adapter.IndicatiorListAdpter;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.chat.adapter.ViewPagerAdapter;
import dalravex.customer.chat.pickerimage.utils.ScreenUtil;
import dalravex.customer.chat.view.ScrollControlViewPager;
import dalravex.customer.entity.ItemData;
import dalravex.customer.fragment.music.FriendFragment;
import dalravex.customer.fragment.music.TeamListFragment;
import dalravex.customer.utils.BtnDialog;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

public class FriendTeamActivity extends BaseActivity {
    /**
     * Bound by ButterKnife in onCreate, which must happen before initViewPager uses it.
     */
    @BindView(R.id.viewpager)
    ScrollControlViewPager mViewPager;
    /**
     * Holds the latest confirmation dialog so both of its buttons can dismiss it; each call to
     * setResultBack replaces it.
     */
    BtnDialog mBtnDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_team_list);
        // Binding must come before initViewPager, which calls into mViewPager right away.
        ButterKnife.bind(this);
        // Makes the status bar fully translucent, with alpha 0.
        StatusBarUtil.setTranslucent(this, 0);
        initViewPager();
    }

    @OnClick({R.id.im_back})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
        }
    }

    private void initViewPager() {
        // Each string in friend_team_list becomes one ItemData tab label, in array order.
        String[] names = getResources().getStringArray(R.array.friend_team_list);
        List<ItemData> data = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            ItemData itemData = new ItemData();
            itemData.setName(names[i]);
            data.add(itemData);
        }


        ScrollIndicatorView mIndicator = findViewById(R.id.indicator);
        int normalColor = ContextCompat.getColor(this, R.color.describe_color_3);
        int selectColor = ContextCompat.getColor(this, R.color.bottom_unselect_color);
        int selectColorMy = ContextCompat.getColor(this, R.color.tab_news_red);

        // Only the text color changes between the normal and selected states; the size stays 18 in
        // both, so tabs do not shift when selected.
        mIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(normalColor, selectColor)
                .setSize(18, 18));
        // Underline bar in the accent color, 4 dp high and 15 dp wide, drawn at the bottom of the
        // selected tab.
        ColorBar colorBar = new ColorBar(this, selectColorMy, ScreenUtil.dip2px(4));
        colorBar.setWidth(ScreenUtil.dip2px(15));
        colorBar.setGravity(ScrollBar.Gravity.BOTTOM);
        mIndicator.setScrollBar(colorBar);
        // With auto split off, tabs keep their natural width instead of sharing the row; the 15 dp
        // right padding leaves room after the last tab.
        mIndicator.setSplitAuto(false);
        mIndicator.setPadding(0, 0, ScreenUtil.dip2px(15), 0);

        mIndicator.setAdapter(new IndicatiorListAdpter(data, this));
        mIndicator.setCurrentItem(0, true);

        // A tab tap moves the pager here, and a page swipe moves the indicator in onPageSelected
        // below, so the two stay in step both ways.
        mIndicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(select);
                }
            }
        });

        // Order matters: index 0 is the friend list and index 1 is the team list, matching the
        // label order.
        List<Fragment> mFragments = new ArrayList<>();
        FriendFragment friendFragment = new FriendFragment();
        TeamListFragment teamListFragment = new TeamListFragment();
        mFragments.add(friendFragment);
        mFragments.add(teamListFragment);

        ViewPagerAdapter mAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (mIndicator != null) {
                    mIndicator.setCurrentItem(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The limit equals the fragment count (2), so both pages stay alive when switching between
        // them.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setScroll(true);
        mViewPager.setCurrentItem(0);
        mViewPager.setOffscreenPageLimit(mFragments.size());
    }

    /**
     * The tip text depends on isTeam. Confirm returns RESULT_OK with the id under "id" and the
     * flag under "key_mode_key", then finishes; cancel only dismisses and leaves the screen open.
     */
    public void setResultBack(String mTargetId, boolean isTeam) {
        mBtnDialog = new BtnDialog(FriendTeamActivity.this, "", getString(isTeam ? R.string.ed_ktv_is_team_tip : R.string.ed_ktv_is_friend_tip), "确定", "取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mBtnDialog != null) {
                            mBtnDialog.dismiss();
                        }
                        Intent intent = new Intent();
                        intent.putExtra("id", mTargetId);
                        intent.putExtra("key_mode_key", isTeam);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBtnDialog != null) {
                    mBtnDialog.dismiss();
                }
            }
        });
        mBtnDialog.show();
    }
}
