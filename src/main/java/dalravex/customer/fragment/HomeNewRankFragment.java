/*
 * Shows a three-tab ranking. The first three entries appear in a header with photos, names, prices
 * and follow buttons, and the rest fill a paged RecyclerView. mCurrentPosition picks the tab (0, 1
 * or 2), and type is the matching list kind (1, 2 or 3) sent to HomeRankPresenter. setButtonStyle
 * marks the selected tab and reloads from page 1, and the presenter answers through setDataList.
 * Tab 2 differs from the others: it has no follow buttons, no price suffix and no row clicks, and
 * avatar clicks work there only for VIP users.
 */
package dalravex.customer.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import dalravex.customer.R;
import dalravex.customer.activity.UserNewDetailsActivity;
import dalravex.customer.adapter.HomeNewRankAdapter;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.chat.pickerimage.utils.ScreenUtil;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.UserDetailsNewData;
import dalravex.customer.fragment.base.ScrollAbleFragment;
import dalravex.customer.presenter.HomeRankPresenter;
import dalravex.customer.presenter.contract.HomeRankViewContract;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.FileUtils;
import dalravex.customer.utils.GlideLoadUtils;

public class HomeNewRankFragment extends ScrollAbleFragment implements HomeRankViewContract.View {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created in initContentView, which runs before initContent triggers the first load.
     */
    HomeRankPresenter mPresenter;
    /**
     * The page last requested. setButtonStyle resets it to 1 and each load-more raises it by one.
     * setDataList uses it to tell a first page from an appended one.
     */
    private int page = 1;
    private HomeNewRankAdapter mAdapter;
    private View mGiftListView;

    @BindView(R.id.tv_female_list)
    TextView mTvFemaleList;
    @BindView(R.id.tv_male_list)
    TextView mTvMaleList;
    @BindView(R.id.tv_money_list)
    TextView mTvMoneyList;
    /**
     * Tab labels in the order female, male, money, so each list index equals its mCurrentPosition
     * value. The list stays null until initContent.
     */
    private List<TextView> mTvTextList;
    private int mCurrentPosition;
    /**
     * Frame drawables for the three header slots, indexed by rank.
     */
    private int[] mGiftDrawable = new int[]{
            R.drawable.icon_top_gift_one,
            R.drawable.icon_top_gift_two,
            R.drawable.icon_top_gift_three};
    /**
     * List kind sent to the presenter: 1 for tab 0, 2 for tab 1 and 3 for tab 2.
     */
    private int type = 1;

    /**
     * Stores the title under the "id" argument key. Nothing in this class reads it back.
     */
    public static HomeNewRankFragment getInstance(String title) {
        HomeNewRankFragment recyFragment = new HomeNewRankFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", title);
        recyFragment.setArguments(bundle);
        return recyFragment;
    }

    @Override
    public int initContentView() {
        // The presenter has to exist here, because setButtonStyle at the end of initContent
        // already calls loadData.
        mPresenter = new HomeRankPresenter(this);
        return R.layout.fragment_home_new_rank;
    }


    @Override
    protected void initContent() {
        super.initContent();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mLayoutManager);

        mTvTextList = new ArrayList<>();
        mTvTextList.add(mTvFemaleList);
        mTvTextList.add(mTvMaleList);
        mTvTextList.add(mTvMoneyList);

        // The first data request happens here, for tab 0 and type 1.
        setButtonStyle();
    }


    @Override
    public void onResume() {
        super.onResume();
    }



    @Override
    protected void lazyLoad() {

        // Styles the tabs and reloads from page 1 again. Before initContent, mTvTextList is null,
        // so this returns without loading.
        setButtonStyle();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }


    @Override
    public void setDataList(List<UserDetailsNewData> datas) {
        // Emptiness is judged on the full response, before the first three entries are split off.
        boolean isNotEmpty = CommonUtils.isNotEmpty(datas);
        if (page == 1) {
            // Every first page gets a new adapter, which drops the previous tab's rows. The header
            // view itself is reused.
            mAdapter = new HomeNewRankAdapter(datas);
            addHeaderGiftListView(datas);
            recyclerView.setAdapter(mAdapter);
            //财富榜不需要隐藏线
            mAdapter.setMode(mCurrentPosition != 2);
            // For example, with 10 entries, 0 to 2 go to the header and 3 to 9 become 7 list rows.
            // With 3 or fewer entries the list is empty and only the header shows.
            if (CommonUtils.isNotEmpty(datas) && datas.size() > 3) {
                datas = datas.subList(3, datas.size());
                mAdapter.setNewData(datas);
            } else {
                mAdapter.setNewData(new ArrayList<UserDetailsNewData>());
            }


            mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // page rises before the request, so the response takes the append branch of
                    // setDataList.
                    page = page + 1;
                    mPresenter.loadData(page, type);
                }
            });

            mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Object data = mAdapter.getDataPostion(position);
                    // Rows open a user's details only outside tab 2.
                    if (data != null && data instanceof UserDetailsNewData && mCurrentPosition != 2) {
                        UserNewDetailsActivity.start(mContext, ((UserDetailsNewData) data).getId());
                    }

                }
            });
        } else {
            if (CommonUtils.isNotEmpty(datas)) {
                mAdapter.notifyDataChangedAfterLoadMore(datas, isNotEmpty);
            }
        }

        // An empty response stops paging. Otherwise openLoadMore gets the size of what was shown:
        // 7 for a first page of 10, or the full count of an appended page.
        if (isNotEmpty == false) {//没有更多数据了
            mAdapter.openLoadMore(false);
        } else {//有更多数据
            mAdapter.openLoadMore(datas.size(), true);
        }
    }

    /**
     * Fills the header slots from the first three entries at most, then attaches the header to the
     * adapter. The view is inflated once and reused, so each call rewrites all three slots.
     */
    private void addHeaderGiftListView(List<UserDetailsNewData> datas) {
        if (mGiftListView == null) {
            mGiftListView = LayoutInflater.from(mContext).inflate(R.layout.fragment_home_rank_header, recyclerView, false);
        }

        CircleImageView iv_two2_photo = mGiftListView.findViewById(R.id.iv_two2_photo);
        CircleImageView iv_three_photo = mGiftListView.findViewById(R.id.iv_three_photo);
        CircleImageView iv_one_photo = mGiftListView.findViewById(R.id.iv_one_photo);
        ImageView im_top_circle_first = mGiftListView.findViewById(R.id.im_top_circle_first);
        ImageView im_top_circle_second = mGiftListView.findViewById(R.id.im_top_circle_second);
        ImageView im_top_circle_thrid = mGiftListView.findViewById(R.id.im_top_circle_thrid);

        /*三个名字*/
        TextView tv_one_name = mGiftListView.findViewById(R.id.tv_one_name);
        TextView tv_two_name = mGiftListView.findViewById(R.id.tv_two_name);
        TextView tv_three_name = mGiftListView.findViewById(R.id.tv_three_name);
        /*三个御币*/
        TextView tv_one_love_value = mGiftListView.findViewById(R.id.tv_one_love_value);
        TextView tv_two_love_value = mGiftListView.findViewById(R.id.tv_two_love_value);
        TextView tv_three_love_value = mGiftListView.findViewById(R.id.tv_three_love_value);
        /*收藏*/
        ImageView iv_one_fav = mGiftListView.findViewById(R.id.iv_one_fav);
        ImageView iv_two_fav = mGiftListView.findViewById(R.id.iv_two_fav);
        ImageView iv_three_fav = mGiftListView.findViewById(R.id.iv_three_fav);


        List<CircleImageView> imageViews = new ArrayList<>();
        imageViews.add(iv_one_photo);
        imageViews.add(iv_two2_photo);
        imageViews.add(iv_three_photo);

        List<ImageView> circles = new ArrayList<>();
        circles.add(im_top_circle_first);
        circles.add(im_top_circle_second);
        circles.add(im_top_circle_thrid);

        List<TextView> textNames = new ArrayList<>();
        textNames.add(tv_one_name);
        textNames.add(tv_two_name);
        textNames.add(tv_three_name);

        List<TextView> loveValues = new ArrayList<>();
        loveValues.add(tv_one_love_value);
        loveValues.add(tv_two_love_value);
        loveValues.add(tv_three_love_value);

        List<ImageView> imFavs = new ArrayList<>();
        imFavs.add(iv_one_fav);
        imFavs.add(iv_two_fav);
        imFavs.add(iv_three_fav);

        // count is the smaller of the size and 3. With 5 entries all three slots fill; with 2
        // entries slots 0 and 1 fill and the loop below clears slot 2.
        int count = datas.size() > 3 ? 3 : datas.size();
        // Tab 2 shows bare prices; the other tabs append the home_new_price_tip string.
        String end = mCurrentPosition != 2 ? getString(R.string.home_new_price_tip) : "";
        for (int i = 0; i < count; i++) {
            UserDetailsNewData data = datas.get(i);
            /*显示名字*/
            textNames.get(i).setText(data.getNickName());
            /*显示价格*/
            loveValues.get(i).setText(data.getVideoPrice() + end);
            /*显示不同的size*/
            int size = (i == 0) ? 70 : 60;
            // Slot 0 gets the larger photo (70) and frame (92 by 98); slots 1 and 2 use 60 and 79
            // by 86.
            int ContantSize = (i == 0) ? 92 : 79;
            int ContantSize2 = (i == 0) ? 98 : 86;

            // Only the string "1" counts as VIP, which turns the name red.
            boolean isVip = "1".equals(data.getIsVip());
            /*设置不同的文字颜色*/
            int textColor = isVip ? R.color.tab_news_red : R.color.describe_color_3;

            boolean isFav = data.getIsFocus() == 1;
            /*显示收藏，只有在排行榜才显示收藏按钮*/
            boolean isShowFav = mCurrentPosition != 2;
            imFavs.get(i).setSelected(isFav);
            imFavs.get(i).setVisibility(isShowFav ? View.VISIBLE : View.GONE);
            // The follow button gets the user's follow state and id. A successful change shows a
            // follow or an unfollow toast.
            FileUtils.setBackFavIcon(mContext, imFavs.get(i), data.getIsFocus(), data.getId(), new FileUtils.OnFavouriteListener() {
                @Override
                public void OnSuccess(boolean isFav, String msg) {
                    ToastUtil.shortToast(mContext, isFav ? R.string.follow_success_tip : R.string.follow_cancel_tip);
                }
            });

            textNames.get(i).setTextColor(ContextCompat.getColor(mContext, textColor));
            // Copied into a final local so each slot's click listener keeps its own user id.
            final String mUserId = data.getId();

            imageViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SpConstant.isVip() || mCurrentPosition != 2) {
                        UserNewDetailsActivity.start(mContext, mUserId);
                    }
                }
            });
            GlideLoadUtils.getInstance().glideLoadSize(mContext, data.getLogo(), imageViews.get(i), size);
            GlideLoadUtils.getInstance().glideLoadDrawable(mContext, mGiftDrawable[i], circles.get(i), ContantSize, ContantSize2);
        }
        // Slots without an entry are cleared so no earlier result stays visible or clickable.
        for (int i = count; i < 3; i++) {
            textNames.get(i).setText("");
            loveValues.get(i).setText("");
            imFavs.get(i).setVisibility(View.GONE);
            imageViews.get(i).setOnClickListener(null);
            imageViews.get(i).setImageDrawable(null);
            circles.get(i).setImageDrawable(null);
        }

        // The header is added only when the adapter has none. setDataList makes a new adapter just
        // before calling this, so each new adapter gets the header once.
        if (mAdapter.getHeaderViewsCount() == 0) {
            mAdapter.addHeaderView(mGiftListView);
        }
    }


    @OnClick({R.id.tv_male_list, R.id.tv_female_list, R.id.tv_money_list})
    public void onClickView(View view) {
        switch (view.getId()) {
            // Each case acts only when the tab actually changes, so tapping the current tab does
            // not reload.
            case R.id.tv_male_list:
                if (mCurrentPosition != 1) {
                    mCurrentPosition = 1;
                    type = 2;
                    setButtonStyle();
                }
                break;
            case R.id.tv_female_list:
                if (mCurrentPosition != 0) {
                    mCurrentPosition = 0;
                    type = 1;
                    setButtonStyle();
                }
                break;
            case R.id.tv_money_list:
                if (mCurrentPosition != 2) {
                    mCurrentPosition = 2;
                    type = 3;
                    setButtonStyle();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Puts a pink drawable under the selected label with 5 dp padding and removes it from the
     * others, then reloads the current type from page 1.
     */
    private void setButtonStyle() {
        if (mTvTextList == null) {
            return;
        }
        for (int i = 0, size = mTvTextList.size(); i < size; i++) {
            boolean isCurrent = i == mCurrentPosition;
            if (isCurrent) {
                // setCompoundDrawables draws with the drawable's existing bounds, so the bounds
                // are set by hand from its minimum size.
                Drawable img_on = getResources().getDrawable(R.drawable.selector_circle_pink_conner_select);
                img_on.setBounds(0, 0, img_on.getMinimumWidth(), img_on.getMinimumHeight());
                mTvTextList.get(i).setCompoundDrawablePadding(ScreenUtil.dip2px(5));
                mTvTextList.get(i).setCompoundDrawables(null, null, null, img_on);
            } else {
                mTvTextList.get(i).setCompoundDrawables(null, null, null, null);
            }
        }
        // Resetting page makes setDataList treat the response as a first page and rebuild the
        // adapter and header.
        page = 1;
        mPresenter.loadData(page, type);
    }
}
