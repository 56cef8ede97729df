/*
 * Hosts four pages in a ViewPager, each with a button: all, near and favourite
 * (SocietyItemFragment types 1, 2 and 3) and short videos. There is also an upload entry. onInit
 * binds the views, attaches listeners and then builds the pager, and that order matters because
 * the pager setup reads the bound buttons. Button clicks and setCurrentIndex move the pager, while
 * onPageSelected restyles the buttons, so the highlight always follows the pager position. The
 * upload entry opens a popup, and the chosen item number is passed to SocietyUploadActivity.
 */
package dalravex.customer.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import dalravex.customer.R;
import dalravex.customer.activity.SocietyUploadActivity;
import dalravex.customer.chat.adapter.ViewPagerAdapter;
import dalravex.customer.chat.view.ScrollControlViewPager;
import dalravex.customer.fragment.nim.MainTabFragment;
import dalravex.customer.nim.MainTab;
import dalravex.customer.widgets.GradientTextView;
import dalravex.customer.widgets.gif.PopwindowUtil;

public class SocietyFragment extends MainTabFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.bar_all_btn)
    GradientTextView mBtnAll;
    @BindView(R.id.bar_fav_btn)
    GradientTextView mBtnFav;
    @BindView(R.id.bar_near_btn)
    GradientTextView mBtnNear;
    @BindView(R.id.bar_video_btn)
    GradientTextView mBtnVideo;
    @BindView(R.id.viewpager)
    ScrollControlViewPager mViewPager;
    @BindView(R.id.layout_upload)
    View mLayoutUpload;
    private GradientTextView[] mBtnList;
    private int mCurrentIndex = 0;
    private SocietyItemFragment allFragment, nearFragment, favFragment;
    private ShortVideoFragment mShortViewFragment;


    public SocietyFragment() {
        // The container id comes from the DISCOVER main tab.
        setContainerId(MainTab.DISCOVER.layoutId);
    }

    @Override
    protected void onInit() {
        initView();
        initLisener();
        initViewPager();

    }


    private void initView() {
        // Binding against getView means onInit must run after the view exists.
        ButterKnife.bind(this, getView());
    }

    private Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext is set here and later read by setButtonColor and the upload popup, so both need
        // the fragment to be attached first.
        this.mContext = context;
    }

    /**
     * 事件监听
     */
    private void initLisener() {
        mBtnAll.setOnClickListener(this);
        mBtnFav.setOnClickListener(this);
        mBtnVideo.setOnClickListener(this);
        mBtnNear.setOnClickListener(this);
        mLayoutUpload.setOnClickListener(this);
    }

    /**
     * add viewpager adapter
     */
    private void initViewPager() {
        // Array order is pager order: all, near, favourite, video. That is why the click switch
        // sends favourite to 2 and near to 1.
        mBtnList = new GradientTextView[]{mBtnAll, mBtnNear, mBtnFav, mBtnVideo};
        List<Fragment> fragments = new ArrayList<>();
        allFragment = SocietyItemFragment.getInstance(1);
        nearFragment = SocietyItemFragment.getInstance(2);
        favFragment = SocietyItemFragment.getInstance(3);
        mShortViewFragment = new ShortVideoFragment();
        fragments.add(allFragment);
        fragments.add(nearFragment);
        fragments.add(favFragment);

        fragments.add(mShortViewFragment);
        ViewPagerAdapter myFragmentPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), fragments);

        mViewPager.setAdapter(myFragmentPagerAdapter);
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setCurrentItem(mCurrentIndex);
        // The limit equals the page count (4), so every child fragment stays alive after it is
        // created instead of being destroyed when swiped off screen.
        mViewPager.setOffscreenPageLimit(fragments.size());
        // Applied directly, so the highlight matches mCurrentIndex without relying on a
        // page-change callback.
        setButtonColor(mCurrentIndex);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_all_btn:
                // Passing false jumps to the page without a smooth-scroll animation.
                mViewPager.setCurrentItem(0, false);
                break;
            case R.id.bar_fav_btn:
                mViewPager.setCurrentItem(2, false);
                break;
            case R.id.bar_near_btn:
                mViewPager.setCurrentItem(1, false);
                break;
            case R.id.bar_video_btn:
                mViewPager.setCurrentItem(3, false);
                break;

            case R.id.layout_upload:
                PopwindowUtil.getPushPopWindow(mContext, v, new PopwindowUtil.OnItemCilckListener() {
                    @Override
                    public void onClick(int number, View v) {
                        Intent intent = new Intent(mContext, SocietyUploadActivity.class);
                        // The popup's item number is passed under "key_mode_key" so the upload
                        // screen knows which option was picked.
                        intent.putExtra("key_mode_key", number);
                        startActivityForResult(intent, 0);
                    }
                });

                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    public void setButtonColor(int index) {
        // Both sizes are converted to pixels and applied with COMPLEX_UNIT_PX, so they are not
        // scaled a second time: 20 sp for the selected button, 13 sp for the rest.
        int textSizeSelected = AutoSizeUtils.sp2px(mContext, 20);
        int textSizeNormal = AutoSizeUtils.sp2px(mContext, 13);
        for (int i = 0; i < mBtnList.length; i++) {
            mBtnList[i].setShowCenter(false);
            if (index == i) {
                mBtnList[i].setSelected(true);
                mBtnList[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSelected);
                mBtnList[i].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                mBtnList[i].setSelected(false);
                mBtnList[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                mBtnList[i].setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The page position indexes mBtnList directly, which relies on both lists using the same
        // order.
        setButtonColor(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Can be called before the view exists: the index is stored so initViewPager opens on it. For
     * example, setCurrentIndex(3) before onInit opens the video page with button 3 highlighted.
     */
    public void setCurrentIndex(int index) {
        this.mCurrentIndex = index;
        if (mViewPager != null) {
            mViewPager.setCurrentItem(mCurrentIndex, false);
        }

    }
}
