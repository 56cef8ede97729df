/*
 * Shows one ranking list in a pull-to-refresh recycler view, with a header holding a top-three
 * podium above the rows. The ranking kind comes from the "type" argument set by getInstance; it is
 * passed to the adapter and used when formatting prices. initContent builds the header, the list
 * and the refresh listener, then calls getData. The three podium users are kept in fields that
 * both the avatar click handlers and setHeadContent read, and each handler does nothing while its
 * user is null.
 */
package dalravex.customer.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import dalravex.customer.R;
import dalravex.customer.activity.UserNewDetailsActivity;
import dalravex.customer.adapter.HomeRankAdapter;
import dalravex.customer.entity.UserEntity;
import dalravex.customer.utils.FileUtils;
import dalravex.customer.widgets.xrefreshview.CustomGifHeader;

public class HomeRankItemFragment extends BaseFragment {
    @BindView(R.id.xrv)
    XRefreshView mRefreshView;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    /**
     * Ranking kind, which defaults to 1 when the argument is missing; a value of 3 changes the
     * price suffix in setHeadContent.
     */
    private int mType;
    /**
     * Page counter starting at 1; a pull-down refresh sets it back to 1.
     */
    private int mCurrentPage = 1;
    private View mHeader;
    /**
     * The same list instance is passed to HomeRankAdapter in initContent.
     */
    private List<UserEntity> mUsers = new ArrayList<>();
    private HomeRankAdapter mAdapter;
    private CircleImageView mIvHead1;
    private CircleImageView mIvHead2;
    private CircleImageView mIvHead3;
    private TextView mTvName1;
    private TextView mTvName2;
    private TextView mTvName3;
    private TextView mTvPrice1;
    private TextView mTvPrice2;
    private TextView mTvPrice3;
    private TextView mTvFav1;
    private TextView mTvFav2;
    private TextView mTvFav3;
    /**
     * The first, second and third users of the header podium. Any of them may be null; that slot
     * is then left untouched and its avatar click is ignored.
     */
    private UserEntity mRankFirstUser;
    private UserEntity mRankSecondUser;
    private UserEntity mRankThirdUser;

    /**
     * Use this instead of the constructor, so the type travels in the arguments bundle and
     * survives fragment recreation.
     */
    public static HomeRankItemFragment getInstance(int type){
        HomeRankItemFragment it = new HomeRankItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        it.setArguments(bundle);
        return it;
    }

    @Override
    protected void initContent() {
        super.initContent();
        if (getArguments() != null) {
            mType = getArguments().getInt("type", 1);
        }
        // The layout is inflated without a parent and only its child with id header is kept, later
        // handed to the adapter as the list header. initHeadView must run on it before any podium
        // field is read.
        mHeader = LayoutInflater.from(mContext).inflate(R.layout.item_rank_header, null)
                                .findViewById(R.id.header);
        initHeadView(mHeader);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new HomeRankAdapter(mContext, mUsers, mType);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshView.setPinnedTime(100);
        mRefreshView.setMoveForHorizontal(true);
        mRefreshView.setSilenceLoadMore(true);
        mRefreshView.setPreLoadCount(2);
        // The refresh header is tinted with the rank background color.
        mRefreshView.setCustomHeaderView(new CustomGifHeader(getContext(),getResources().getColor(R.color.black_rank_bg)));
        mAdapter.setHeaderView(mHeader, mRecyclerView);
        // Refresh resets the page to 1 before calling getData, while load more calls it with the
        // page left as is.
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                mCurrentPage = 1;
                getData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                getData();
            }
        });
        getData();
    }

    /**
     * Looks up the twelve podium views once so setHeadContent can update them without further
     * lookups, and attaches the avatar click handlers.
     */
    private void initHeadView(View header) {
        mIvHead1 = header.findViewById(R.id.iv_head_1);
        mIvHead2 = header.findViewById(R.id.iv_head_2);
        mIvHead3 = header.findViewById(R.id.iv_head_3);
        mTvName1 = header.findViewById(R.id.tv_name_1);
        mTvName2 = header.findViewById(R.id.tv_name_2);
        mTvName3 = header.findViewById(R.id.tv_name_3);
        mTvPrice1 = header.findViewById(R.id.tv_price_1);
        mTvPrice2 = header.findViewById(R.id.tv_price_2);
        mTvPrice3 = header.findViewById(R.id.tv_price_3);
        mTvFav1 = header.findViewById(R.id.tv_fav_1);
        mTvFav2 = header.findViewById(R.id.tv_fav_2);
        mTvFav3 = header.findViewById(R.id.tv_fav_3);
        mIvHead1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click that comes before the podium is filled is ignored rather than opening a
                // details screen with a null user.
                if (mRankFirstUser == null){
                    return;
                }
                UserNewDetailsActivity.start(mContext,mRankFirstUser.getCust_id());
            }
        });
        mIvHead2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mRankSecondUser == null){
                    return;
                }
                UserNewDetailsActivity.start(mContext,mRankSecondUser.getCust_id());
            }
        });
        mIvHead3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mRankThirdUser == null){
                    return;
                }
                UserNewDetailsActivity.start(mContext,mRankThirdUser.getCust_id());
            }
        });
    }

    /**
     * Fills each podium slot whose user is set; a null user leaves that slot showing whatever it
     * had before.
     */
    private void setHeadContent() {
        if (mRankFirstUser != null){
            Glide.with(mContext).load(mRankFirstUser.getCust_img()).into(mIvHead1);
            mTvName1.setText(mRankFirstUser.getNickname());
            // The price is the user's video price followed by a diamond unit, and for mType 3 the
            // per-minute part is left off. For example, a price of 20 reads 20钻石 for type 3 and
            // 20钻石/分钟 otherwise.
            mTvPrice1.setText(mRankFirstUser.getReporter_video_price()+(mType == 3 ? "钻石" : "钻石/分钟"));
            // Only the exact string "1" counts as VIP. Null or any other value gives the plain
            // style, and putting the constant first avoids a null dereference.
            boolean isVip = "1".equals(mRankFirstUser.getIs_vip());
            setTextVipStyle(mTvName1,isVip);
            // setFavIcon receives the current focus flag and the user id. On success the callback
            // writes the new state back as 1 or 0, so a later redraw of the slot shows it.
            FileUtils.setFavIcon(mContext, mTvFav1, mRankFirstUser.getIs_focus(),
                    mRankFirstUser.getCust_id(), new FileUtils.OnFavouriteListener() {
                        @Override
                        public void OnSuccess(boolean isFavourite, String message) {
                            mRankFirstUser.setIs_focus(isFavourite ? 1 : 0);
                        }
                    });
        }
        if (mRankSecondUser != null){
            boolean isVip = "1".equals(mRankSecondUser.getIs_vip());
            setTextVipStyle(mTvName2,isVip);
            Glide.with(mContext).load(mRankSecondUser.getCust_img()).into(mIvHead2);
            mTvName2.setText(mRankSecondUser.getNickname());
            mTvPrice2.setText(mRankSecondUser.getReporter_video_price()+(mType == 3 ? "钻石" : "钻石/分钟"));
            FileUtils.setFavIcon(mContext, mTvFav2, mRankSecondUser.getIs_focus(),
                    mRankSecondUser.getCust_id(), new FileUtils.OnFavouriteListener() {
                        @Override
                        public void OnSuccess(boolean isFavourite, String message) {
                            mRankSecondUser.setIs_focus(isFavourite ? 1 : 0);
                        }
                    });
        }
        if (mRankThirdUser != null){
            boolean isVip = "1".equals(mRankThirdUser.getIs_vip());
            setTextVipStyle(mTvName3,isVip);
            Glide.with(mContext).load(mRankThirdUser.getCust_img()).into(mIvHead3);
            mTvName3.setText(mRankThirdUser.getNickname());
            mTvPrice3.setText(mRankThirdUser.getReporter_video_price()+(mType == 3 ? "钻石" : "钻石/分钟"));
            FileUtils.setFavIcon(mContext, mTvFav3, mRankThirdUser.getIs_focus(),
                    mRankThirdUser.getCust_id(), new FileUtils.OnFavouriteListener() {
                        @Override
                        public void OnSuccess(boolean isFavourite, String message) {
                            mRankThirdUser.setIs_focus(isFavourite ? 1 : 0);
                        }
                    });
        }
    }

    /**
     * VIP names are red and bold, others orange and normal weight. Both color and typeface are set
     * every time because the same TextView may switch between the two styles.
     */
    private void setTextVipStyle(TextView view, boolean isVip) {
        view.setTextColor(ContextCompat.getColor(mContext, isVip ? R.color.red_color : R.color.orange_main));
        view.setTypeface(Typeface.defaultFromStyle(isVip?Typeface.BOLD:Typeface.NORMAL));
    }

    private void getData() {
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_rank_item;
    }
}
