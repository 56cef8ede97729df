/*
 * Renders the details tab of a user's profile: three horizontal rows of images for gifts received,
 * gifts sent and visitors, plus a block of profile text. The arguments supply the user id, and
 * onCreateView builds the presenter. lazyLoad asks the presenter to load data for that id.
 * setRecyViewData, the contract callback, fills each row and hides the rows that came back empty.
 * Tapping any image in a row, or the row's arrow, opens that row's full list. The visitor list
 * opens only for the viewer's own profile or for a VIP.
 */
package dalravex.customer.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.activity.GiftListActivity;
import dalravex.customer.activity.UserListActivity;
import dalravex.customer.activity.UserNewDetailsActivity;
import dalravex.customer.adapter.SimpleLogoAdpter;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.UserDetailsNewData;
import dalravex.customer.fragment.base.ScrollAbleFragment;
import dalravex.customer.presenter.UserDetailsPresenter;
import dalravex.customer.presenter.contract.UserDetaisContract;
import dalravex.customer.utils.CommonUtils;

/**
 * 个人主页的刨析
 */

public class UserDetailsFragment extends ScrollAbleFragment implements UserDetaisContract.View {

    @BindView(R.id.recy_first)
    RecyclerView mFirstRecy;
    @BindView(R.id.recy_second)
    RecyclerView mSecondRecy;
    @BindView(R.id.recy_third)
    RecyclerView mThridRecy;
    @BindView(R.id.tv_content_tip)
    TextView mTvDetailsTip;
    @BindView(R.id.tv_first_tip)
    TextView mTvFirstTip;
    @BindView(R.id.tv_second_tip)
    TextView mTvSecondTip;
    @BindView(R.id.tv_third_tip)
    TextView mTvThridTip;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;

    private SimpleLogoAdpter mFirstLogoAdpter;
    private SimpleLogoAdpter mSecondLogoAdpter;
    private SimpleLogoAdpter mThirdLogoAdpter;

    /**
     * Id of the profile being shown; the same id goes to the presenter and to every list opened
     * from this tab.
     */
    private String mUserId = "";

    /**
     * Created in onCreateView, so lazyLoad relies on that having run first.
     */
    private UserDetailsPresenter mPresenter;

    public static UserDetailsFragment getInstance(String userId) {
        UserDetailsFragment fragment = new UserDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        if (bundle != null)
            mUserId = bundle.getString("id");

        // The presenter is set up before delegating to the base class, so it already exists for
        // any later lazyLoad call.
        mPresenter = new UserDetailsPresenter(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initContent() {
        super.initContent();
        initRecyView();
    }

    private void initRecyView() {
        // Each row gets its own horizontal layout manager because one layout manager cannot be
        // attached to two RecyclerViews.
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        // setHasFixedSize tells RecyclerView that changes to the items do not change the row's own
        // size, so it can skip a full relayout.
        mFirstRecy.setHasFixedSize(true);
        mFirstRecy.setLayoutManager(linearLayoutManager1);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mSecondRecy.setHasFixedSize(true);
        mSecondRecy.setLayoutManager(linearLayoutManager2);

        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mThridRecy.setHasFixedSize(true);
        mThridRecy.setLayoutManager(linearLayoutManager3);

        // The adapters start without data; setRecyViewData supplies it once loaded.
        mFirstLogoAdpter = new SimpleLogoAdpter(null);
        mSecondLogoAdpter = new SimpleLogoAdpter(null);
        mThirdLogoAdpter = new SimpleLogoAdpter(null);

        mFirstRecy.setAdapter(mFirstLogoAdpter);
        mSecondRecy.setAdapter(mSecondLogoAdpter);
        mThridRecy.setAdapter(mThirdLogoAdpter);

        // Each row uses its own image size, and the visitor row also gets its own radius setting.
        mFirstLogoAdpter.setSize(56);
        mSecondLogoAdpter.setSize(47);
        mThirdLogoAdpter.setSize(51);
        mThirdLogoAdpter.setRadius(-1);

        // Item clicks ignore the position: any image opens the row's full list, the same as
        // tapping its arrow.
        mFirstLogoAdpter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                startReceiveGiftActivity(mUserId);
            }
        });

        mSecondLogoAdpter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                startSendActivity(mUserId);
            }
        });

        mThirdLogoAdpter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                startVisitorActivity(mUserId);
            }
        });
    }


    @OnClick({R.id.im_first_right, R.id.im_second_right, R.id.im_third_right})
    public void onClickView(View view) {
        // The three arrows share one handler that dispatches on the clicked id; any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.im_first_right://收礼列表
                startReceiveGiftActivity(mUserId);
                break;

            case R.id.im_second_right://送礼列表
                startSendActivity(mUserId);
                break;

            case R.id.im_third_right://他的访客
                startVisitorActivity(mUserId);
                break;
        }
    }

    //收礼列表
    private void startReceiveGiftActivity(String userId) {
        GiftListActivity.start(mContext, userId, GiftListActivity.TYPE_RECEIVE);
    }

    //送礼列表
    private void startSendActivity(String userId) {
        GiftListActivity.start(mContext, userId, GiftListActivity.TYPE_SEND);
    }

    //他的访客
    public void startVisitorActivity(String userId) {
        // The visitor list opens for the viewer's own profile or for a VIP; anyone else gets the
        // VIP dialog instead. This needs a non-null userId, and the cast needs the host activity
        // to be UserNewDetailsActivity.
        boolean isMySelf = userId.equals(SpConstant.getUserId());
        boolean isVip = SpConstant.isVip();
        if (isMySelf || isVip) {
            UserListActivity.start(mContext, UserListActivity.TYPE_VISITOR, userId);
        } else {
            if (!isVip) {
                ((UserNewDetailsActivity) getActivity()).showVipDialog(false);
            }
        }


    }

    @Override
    protected void lazyLoad() {
        // Loading is deferred until lazyLoad and handed to the presenter with the id read from the
        // arguments.
        mPresenter.loadData(mUserId);
    }

    /**
     * Shows or hides the row's container (the RecyclerView's parent) together with its title. GONE
     * removes both from layout, so an empty section leaves no gap.
     */
    private void setHideView(TextView textView, RecyclerView recyclerView, boolean attentionExtension) {
        ((View) recyclerView.getParent()).setVisibility(attentionExtension ? View.VISIBLE : View.GONE);
        textView.setVisibility(attentionExtension ? View.VISIBLE : View.GONE);
    }

    @Override
    public View getScrollableView() {
        // The scroll view is handed to the base class as this tab's scrollable content.
        return mScrollView;
    }

    /**
     * 给各个RecyclerView设置数据
     *
     * @param data 个人信息请求下来的数据model
     */
    @Override
    public void setRecyViewData(UserDetailsNewData data, String detailsText) {

        // Each row follows the same pattern. A list that passes CommonUtils.isNotEmpty replaces
        // the adapter's data and shows the row. Otherwise the row is only hidden, and its adapter
        // keeps whatever it held before.
        boolean firstNotNull = false, secondNotNull = false, thridNotNull = false;
        List<String> firstList = data.getReceivePresent();
        if (CommonUtils.isNotEmpty(firstList)) {
            mFirstLogoAdpter.setNewData(firstList);
            firstNotNull = true;
        }
        setHideView(mTvFirstTip, mFirstRecy, firstNotNull);

        List<String> secondList = data.getSendPresent();
        if (CommonUtils.isNotEmpty(secondList)) {
            secondNotNull = true;
            mSecondLogoAdpter.setNewData(secondList);
        }
        setHideView(mTvSecondTip, mSecondRecy, secondNotNull);

        List<String> thirdList = data.getVisitor();
        if (CommonUtils.isNotEmpty(thirdList)) {
            thridNotNull = true;
            mThirdLogoAdpter.setNewData(thirdList);
        }
        setHideView(mTvThridTip, mThridRecy, thridNotNull);

        // detailsText (the joined profile lines) is shown as-is.
        mTvDetailsTip.setText(detailsText);
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_user_data;
    }
}
