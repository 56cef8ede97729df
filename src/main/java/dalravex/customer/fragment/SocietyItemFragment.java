/*
 * Shows one tab of the community forum list, whose layout and data source depend on an integer
 * type passed in the fragment arguments. Pull-to-refresh, the adapter's load-more callback and
 * EventBus messages all lead into getData, which sends the page held in mCurrentPage and passes
 * each response to dealwithDataList. That method replaces the list on page 1, and for type 1 it
 * also rebuilds the header; on later pages it appends. Type 1 also gets floating return-top,
 * red-packet and activity buttons that slide out while scrolling and back in when idle. Type 4
 * queries a separate endpoint.
 */
package dalravex.customer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dalravex.customer.R;
import dalravex.customer.activity.HallActivity;
import dalravex.customer.activity.SameCityActivity;
import dalravex.customer.activity.ShareFriendsActivity;
import dalravex.customer.activity.TopicCommentActivity;
import dalravex.customer.activity.TopicMoreListActivity;
import dalravex.customer.activity.WebActivity;
import dalravex.customer.adapter.TopicHotAdpter;
import dalravex.customer.adapter.TopicMainAdapter;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.base.entity.MultiItemEntity;
import dalravex.customer.chat.utils.photovideo.takevideo.utils.SPUtils;
import dalravex.customer.chat.view.dialog.HomeCenterDialog;
import dalravex.customer.constant.ChatConstants;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.HomeCenterEntity;
import dalravex.customer.entity.MsgEvent;
import dalravex.customer.entity.TopicForumData;
import dalravex.customer.fragment.base.LazyLoadFragment;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.SocietyService;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.GlideLoadUtils;
import dalravex.customer.utils.JMessageUtils;
import dalravex.customer.utils.Logger;
import dalravex.customer.widgets.xrefreshview.CustomGifHeader;

/**
 * 圈子各模块-根据type展示不同布局
 */
public class SocietyItemFragment extends LazyLoadFragment {

    @BindView(R.id.xrv)
    XRefreshView mRefreshView;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.im_return_top)
    ImageView mImReturnTop;
    @BindView(R.id.im_redpack_right)
    ImageView mImRedpackRight;
    @BindView(R.id.im_activity_right)
    ImageView mImActivityRight;
    //当前栏目的类型
    private int mType = 1;
    private TopicMainAdapter mAdapter;
    /**
     * One-based page that getData requests; pull-down refresh and the refresh event reset it to 1,
     * and the load-more listener increments it.
     */
    private int mCurrentPage = 1;
    /**
     * Header inflated once on first use and kept; its child views are bound again on every page-1
     * response of a type 1 tab.
     */
    private View mHeadView;
    /**
     * Set only by event code 18. It makes the next dealwithDataList skip replacing or appending
     * items, then clears itself, so only the header and the load-more state are updated.
     */
    private boolean mIsOnlyNotifyMsg;
    /**
     * True only between a load-more request and the getData call it triggers. getData copies and
     * clears it, so the error handler knows whether to step the page back.
     */
    private boolean mIsLoadingMore;

    /**
     * Factory that stores the tab type in the arguments; initContent reads it back and falls back
     * to 1 when the key is absent.
     */
    public static SocietyItemFragment getInstance(int type) {
        SocietyItemFragment item = new SocietyItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        item.setArguments(bundle);
        return item;
    }


    @Override
    protected void initContent() {
        super.initContent();
        if (getArguments() != null) {
            mType = getArguments().getInt("type", 1);
        }

        // Registration is skipped when already registered, since EventBus rejects registering the
        // same subscriber twice; onDestroy removes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Starts with no items; rows arrive later through setNewData or
        // notifyDataChangedAfterLoadMore in dealwithDataList.
        mAdapter = new TopicMainAdapter(null);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances the page before fetching. The page is rolled back if the request
                // fails, but not if it comes back empty.
                mCurrentPage++;
                mIsLoadingMore = true;
                getData(false);
            }
        });

        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Because of the instanceof check, any position that maps to null or to something
                // other than a TopicForumData is ignored.
                Object object = mAdapter.getDataPostion(position);
                if (null != object && object instanceof TopicForumData) {
                    TopicForumData forumData = (TopicForumData) object;
                    CommonUtils.openForumDetail(mContext, forumData.getForumId());
                }
            }
        });
        mAdapter.setFragment(this);
        // Only type 2 lists display a distance on each item.
        mAdapter.setShowDistance(mType == 2);
        mRecyclerView.setAdapter(mAdapter);

        // Paging is driven by the adapter's load-more listener, not by XRefreshView, so pull-up
        // loading is turned off and onLoadMore below stays empty.
        mRefreshView.setPinnedTime(1000);
        mRefreshView.setMoveForHorizontal(true);
        mRefreshView.setSilenceLoadMore(false);
        mRefreshView.setAutoLoadMore(false);
        mRefreshView.setPullLoadEnable(false);
        mRefreshView.setCustomHeaderView(new CustomGifHeader(getContext()));
        // Only type 3 gets an empty-state view.
        if (mType == 3) {
            mRefreshView.setEmptyView(JMessageUtils.getListEmptyView(mContext));
        }
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // A pull-down refresh always restarts from page 1, so the response replaces the
                // list in dealwithDataList instead of being appended.
                mCurrentPage = 1;
                getData(false);
            }

            @Override
            public void onLoadMore(boolean isPullUp) {

            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Logger.t("-----------onScrolled-----------");
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The floating buttons animate only on type 1 tabs.
                if (mType != 1) {
                    return;
                }
                // The tag is set to true only when a cached activity banner was loaded further
                // down; without it this listener never touches the activity button.
                Object object = mImActivityRight.getTag();
                boolean hasActivity = object != null ? (boolean) object : false;
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Keeps the return-top button from reappearing while the first item is fully on
                // screen, that is, when the list is already at the top.
                int firstCompletlyPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                // When idle, one 800 ms animation slides the views in from one of their own widths
                // to the right back into place. Any other state slides them out by four widths and
                // makes them invisible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //屏幕停止滚动时显示图片
                    TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
                            1f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation
                            .RELATIVE_TO_SELF, 0f);
                    animation.setDuration(800);
                    mImRedpackRight.setAnimation(animation);
                    mImRedpackRight.setVisibility(View.VISIBLE);
                    // When the list settles at the top, the return-top button stays invisible, as
                    // it was hidden when the scroll began.
                    if (firstCompletlyPosition != 0) {
                        mImReturnTop.setVisibility(View.VISIBLE);
                        mImReturnTop.setAnimation(animation);
                    }
                    if (hasActivity) {
                        mImActivityRight.startAnimation(animation);
                        mImActivityRight.setVisibility(View.VISIBLE);
                    }
                } else {
                    //滚动的时候隐藏图片
                    TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
                            0f, TranslateAnimation.RELATIVE_TO_SELF, 4f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation
                            .RELATIVE_TO_SELF, 0f);
                    animation.setDuration(800);
                    mImRedpackRight.setAnimation(animation);
                    mImReturnTop.setAnimation(animation);

                    mImReturnTop.setVisibility(View.INVISIBLE);
                    mImRedpackRight.setVisibility(View.INVISIBLE);
                    if (hasActivity) {
                        mImActivityRight.startAnimation(animation);
                        mImActivityRight.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });


        mImReturnTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.smoothScrollToPosition(0);
            }
        });

        // The red-packet button is shown and made clickable only on type 1 tabs.
        if (mType == 1) {
            mImRedpackRight.setVisibility(View.VISIBLE);
            mImRedpackRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ShareFriendsActivity.class);
                    startActivity(intent);
                }
            });
        }

        // A JSON banner cached under this key drives the activity button. An empty value means no
        // banner, so the button is not shown here and gets no tag.
        String activityData = (String) SPUtils.get(mContext, "key_activity_pop", "");
        if (!TextUtils.isEmpty(activityData)){
            Gson gson = new Gson();
            final HomeCenterEntity dataEntity = gson.fromJson(activityData, HomeCenterEntity.class);
            // A banner is used only if it parses and its own isNotEmpty check passes. Its picture
            // fills the button, and its target URL is opened when the dialog image is tapped.
            if(null != dataEntity && dataEntity.isNotEmpty()){
                GlideLoadUtils.getInstance().glideLoadSize(mContext, dataEntity.getPicUrl(),
                        mImActivityRight, 65);
                mImActivityRight.setVisibility(View.VISIBLE);
                mImActivityRight.setTag(true);
                mImActivityRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final HomeCenterDialog dialog = new HomeCenterDialog(mContext, dataEntity.getPicUrl());
                        if (!dialog.isShowing()) {
                            dialog.show();
                            dialog.setLisener(new HomeCenterDialog.OnDialogLisener() {
                                @Override
                                public void onClick(boolean isImageClick, View view) {
                                    if (isImageClick) {
                                        WebActivity.start(mContext, WebActivity.TYPE_NORMAL, dataEntity.getTargetUrl(), "");
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }

        // Type 4 starts a fetch here with the progress dialog flag on, in addition to the fetch in
        // lazyLoad.
        if (mType == 4) {
            getData(true);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the subscription made in initContent so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取列表数据
     */
    private void getData(boolean showDialog) {
        Map<String, Object> args = new HashMap<>();
        args.put("page", mCurrentPage);
        // Copies the flag and then clears it, so only this request sees it. Failure of a later
        // refresh therefore never rolls the page back.
        final boolean loadMore = mIsLoadingMore;
        mIsLoadingMore = false;
        // Every type except 4 sends the tab type, the user id and the stored location along with
        // the page.
        if (mType != 4) {
            args.put("type", mType);
            args.put("cust_id", SpConstant.getUserId());
            args.put("lng", SpConstant.getUserLng());
            args.put("lat", SpConstant.getUserLat());
            RetrofitClient.getInstance().create(SocietyService.class).getForumList(args)
                    .compose(DefaultTransformer.create())
                    .subscribe(new BaseSubscriber<List<TopicForumData>>(getActivity(), showDialog, false) {
                        @Override
                        public void onResult(List<TopicForumData> data) {
                            dealwithDataList(data);
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable e) {
                            // For example, a load-more moves page 2 to 3; if that request fails
                            // the page returns to 2, so the next load-more asks for 3 again.
                            // Failed refreshes leave page 1 as it is.
                            if (loadMore && mCurrentPage > 1) {
                                mCurrentPage--;
                            }
                            mRefreshView.stopRefresh();
                        }
                    });
        } else {
            // Type 4 calls a different endpoint with only the page number. Results and errors are
            // handled the same way as in the other branch.
            RetrofitClient.getInstance().create(SocietyService.class).moreForumList(args)
                    .compose(DefaultTransformer.create())
                    .subscribe(new BaseSubscriber<List<TopicForumData>>(getActivity(), showDialog, false) {
                        @Override
                        public void onResult(List<TopicForumData> data) {
                            dealwithDataList(data);
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable e) {
                            if (loadMore && mCurrentPage > 1) {
                                mCurrentPage--;
                            }
                            mRefreshView.stopRefresh();
                        }
                    });
        }
    }

    private void dealwithDataList(List<TopicForumData> data) {
        // A null or empty response turns off load-more and stops the spinner but keeps the
        // existing items, so a refresh that returns nothing leaves the old list in place.
        if (null == data || data.size() == 0) {
            mAdapter.openLoadMore(false);
            mRefreshView.stopRefresh();
            return;
        }
        boolean hasMore;
        // Exactly 10 items counts as a full page. With 10 items another page may exist; with 7,
        // this is the last page and load-more is turned off below.
        if (null != data && data.size() == 10) {
            hasMore = true;
        } else {
            hasMore = false;
        }
        List<MultiItemEntity> list = dealWithDataList(data);
        //是第一页或者刷新的时候
        if (mCurrentPage == 1) {
            //添加-头
            if (data.size() > 0) {
                // The header's hot forums and latest-post tip are read from the first item of the
                // response.
                TopicForumData topicForumData = data.get(0);
                addHeadView(topicForumData);
            }
            if (!mIsOnlyNotifyMsg) {
                mAdapter.setNewData(list);
            } else {
                mIsOnlyNotifyMsg = false;
            }
        } else {
            if (!mIsOnlyNotifyMsg) {
                mAdapter.notifyDataChangedAfterLoadMore(list, hasMore);
            } else {
                mIsOnlyNotifyMsg = false;
            }
        }
        // Load-more is re-enabled only after a full page, using this page's size.
        if (!hasMore) {
            mAdapter.openLoadMore(false);
        } else {
            mAdapter.openLoadMore(data.size(), true);
        }
        // Runs on every path, so the pull-down spinner stops even when no rows change.
        mRefreshView.stopRefresh();
    }

    private void addHeadView(final TopicForumData data) {
        // Only type 1 tabs have a header.
        if (mType != 1) {
            return;
        }
        if (mHeadView == null) {
            mHeadView = LayoutInflater.from(mContext).inflate(R.layout.header_society_item_layout,
                    mRecyclerView, false);
        }
        // The hot list adapter is recreated on every page-1 response, so its click handler always
        // reads the newest hotForumList.
        final List<TopicForumData> hotForumList = data.getHotForum();
        RecyclerView hotList = mHeadView.findViewById(R.id.hot_society_list);
        hotList.setHasFixedSize(true);
        hotList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL,
                false));
        TopicHotAdpter adpter = new TopicHotAdpter(hotForumList);
        hotList.setAdapter(adpter);
        adpter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Skips clicks when the hot list is null or the position is outside it.
                if (null == hotForumList || position >= hotForumList.size()) {
                    return;
                }
                TopicForumData mData = hotForumList.get(position);
                Intent dialog = new Intent(mContext, TopicCommentActivity.class);
                dialog.putExtra("id", mData.getForumId());
                dialog.putExtra("mode", 3);
                mContext.startActivity(dialog);
            }
        });

        ImageView imgCityWide = mHeadView.findViewById(R.id.img_city_wide);
        ImageView imgSelectChat = mHeadView.findViewById(R.id.img_select_chat);
        imgCityWide.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), SameCityActivity.class));
        });
        imgSelectChat.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), HallActivity.class));
        });

        LinearLayout llMsgTip = mHeadView.findViewById(R.id.ll_new_msg_tip);
        CircleImageView ivHead = mHeadView.findViewById(R.id.iv_head);
        TextView tvMsgTip = mHeadView.findViewById(R.id.tv_msg_tip);
        // The new-message tip appears only when the first item carries a last forum id. Otherwise
        // it is hidden, so a tip from an earlier response disappears.
        if (!TextUtils.isEmpty(data.getLastForumId())) {
            llMsgTip.setVisibility(View.VISIBLE);
            GlideLoadUtils.getInstance().glideLoad(mContext, data.getLastCustImg(), ivHead, 0);
            tvMsgTip.setText("1" + getString(R.string.more_msg_tip));
            LinearLayout llNewMsgTip = mHeadView.findViewById(R.id.ll_new_msg_tip);
            llNewMsgTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent dialog = new Intent(mContext, TopicCommentActivity.class);
                    dialog.putExtra("id", data.getLastForumId());
                    dialog.putExtra("mode", 3);
                    mContext.startActivity(dialog);
                }
            });
        } else {
            llMsgTip.setVisibility(View.GONE);
        }

        TextView tvTitle = mHeadView.findViewById(R.id.tv_hot_right_title);
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TopicMoreListActivity.class);
                startActivity(intent);
            }
        });

        // The header is added to the adapter once; later calls only bind its existing views again.
        if (mAdapter.getHeaderViewsCount() == 0) {
            mAdapter.addHeaderView(mHeadView);
        }

    }

    /**
     * Copies the forum items into a list of the adapter's multi-item type; null input gives an
     * empty list.
     */
    private List<MultiItemEntity> dealWithDataList(List<TopicForumData> data) {
        List<MultiItemEntity> items = new ArrayList<>();
        if (null != data) {
            items.addAll(data);
        }
        return items;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent event) {
        // The refresh event reloads page 1 only on type 1 tabs; the share event sends the event's
        // text through JMessageUtils.
        if (event.getCode() == ChatConstants.EVENT_REFRESH_SOCIETY) {
            if (mType == 1) {
                mCurrentPage = 1;
                getData(false);
            }
        } else if (event.getCode() == ChatConstants.EVENT_SHARE_SUCCESS) {
            final String text = (String) event.getData();
            JMessageUtils.sendShareResponse(mContext, text);
        }else if(event.getCode() == 18){
            if (mType == 1) {
                mIsOnlyNotifyMsg = true;
                getData(false);
            }
        }
    }

    @Override
    public void lazyLoad() {
        // Shows the progress dialog for this first fetch, unlike refresh and load-more, which pass
        // false.
        getData(true);
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_society_item;
    }

}
