/*
 * Shows a paged feed of forum posts in a RecyclerView, with a header holding a two-tab switch and
 * a tip that links to the latest post. Every load goes through getData, which asks the forum list
 * service for mCurrentPage and mType. Pull-to-refresh, tab clicks, the first lazy load and some
 * event-bus messages set these fields before calling getData, and the adapter's load-more listener
 * advances the page. Results arrive in dealwithDataList, which replaces the rows on page 1 or
 * appends them on later pages, decides whether more pages may follow, and stops the refresh
 * animation. The mIsOnlyNotifyMsg flag lets a single load update only the header.
 */
package dalravex.customer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.andview.refreshview.XRefreshView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dalravex.customer.R;
import dalravex.customer.activity.TopicCommentActivity;
import dalravex.customer.adapter.TopicMainAdapter;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.base.entity.MultiItemEntity;
import dalravex.customer.constant.ChatConstants;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.MsgEvent;
import dalravex.customer.entity.TopicForumData;
import dalravex.customer.fragment.base.LazyLoadFragment;
import dalravex.customer.http.BaseResponse;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.SocietyService;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.GlideLoadUtils;
import dalravex.customer.utils.JMessageUtils;
import dalravex.customer.widgets.xrefreshview.CustomGifHeader;

public class DynamicFragment extends LazyLoadFragment {
    @BindView(R.id.xrv)
    XRefreshView mRefreshView;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.im_return_top)
    ImageView mImReturnTop;

    private TextView mTvNear, mTvFocus;
    private TextView[] mTvList;
    private LinearLayout mLayoutMsg;
    private CircleImageView mNewUserLogo;
    private TextView mMsgTip;
    /**
     * Feed type sent to the service: 2 for the near tab (the default) and 3 for the focus tab.
     * getInstance can also pass 1, which is the value the event handler checks for.
     */
    private int mType = 2;
    /**
     * Page to request next, starting at 1. Load-more increments it before the call, and a failed
     * load-more takes it back.
     */
    private int mCurrentPage = 1;
    private TopicMainAdapter mAdapter;
    private View mHeadView;
    /**
     * When true, the next successful load leaves the list rows as they are and then clears the
     * flag; on page 1 the header tip is still refreshed.
     */
    private boolean mIsOnlyNotifyMsg;

    /**
     * Set in onCreateView and used in onDestroyView to null the three bound views.
     */
    Unbinder unbinder;

    /**
     * The type is stored in the arguments so that it survives recreation of the fragment;
     * initContent reads it back with 2 as the fallback.
     */
    public static DynamicFragment getInstance(int type) {
        DynamicFragment fragment = new DynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initContent() {
        super.initContent();
        if (getArguments() != null) {
            mType = getArguments().getInt("type", 2);
        }
        // initView must run first, because initHeadView adds its header to the adapter that
        // initView creates.
        initView();
        initHeadView();
    }

    private void initHeadView() {
        mHeadView = LayoutInflater.from(mContext).inflate(R.layout.header_dynamic_layout, mRecyclerView, false);
        mLayoutMsg = mHeadView.findViewById(R.id.ll_new_msg_tip);
        mNewUserLogo = mHeadView.findViewById(R.id.iv_head);
        mMsgTip = mHeadView.findViewById(R.id.tv_msg_tip);
        mTvNear = mHeadView.findViewById(R.id.tv_near);
        mTvFocus = mHeadView.findViewById(R.id.tv_focus);
        mTvList = new TextView[]{mTvNear, mTvFocus};
        if (mAdapter.getHeaderViewsCount() == 0) {
            mAdapter.addHeaderView(mHeadView);
        }
        setBottomTextClick();
        // Starts with the near tab highlighted, whatever type was passed in.
        setButtonColor(0);
    }

    /**
     * 底部菜单点击事件
     */
    private void setBottomTextClick() {
        // Each tab click highlights its own tab, switches the type, restarts at page 1 and loads
        // with isLoading true passed to BaseSubscriber.
        mTvNear.setOnClickListener((View v) -> {
            setButtonColor(0);
            mType = 2;
            mCurrentPage = 1;
            getData(true);
        });

        mTvFocus.setOnClickListener((View v) -> {
            setButtonColor(1);
            mType = 3;
            mCurrentPage = 1;
            getData(true);
        });
    }

    /**
     * 点击动态列表底部TextView 使其中一个显示被选中状态
     */
    public void setButtonColor(int pos) {
        // Index pos gets the selected look and every other tab gets the gray one. Pos 0 is near
        // and 1 is focus; a pos outside 0..1 leaves both tabs gray.
        for (int i = 0; i < mTvList.length; i++) {
            if (pos == i) {
                mTvList[i].setTextColor(getResources().getColor(R.color.white));
                mTvList[i].setBackgroundResource(R.drawable.btn_login);
            } else {
                mTvList[i].setTextColor(getResources().getColor(R.color.describe_color_3));
                mTvList[i].setBackgroundResource(R.drawable.shape_item_gary_conner);
            }
        }
    }

    private void getData(boolean isLoading) {
        // Request parameters: the page as a number, the type as a string, and the user id and
        // coordinates read from SpConstant.
        Map<String, Object> map = new HashMap<>();
        map.put("page", mCurrentPage);
        map.put("type", mType + "");
        map.put("cust_id", SpConstant.getUserId());
        map.put("lng", SpConstant.getUserLng());
        map.put("lat", SpConstant.getUserLat());
        // The subscriber receives the activity and isLoading; the third argument is false for
        // every call here.
        RetrofitClient.getInstance().create(SocietyService.class).getForumList(map)
                .compose(DefaultTransformer.<List<TopicForumData>>create())
                .subscribe(new BaseSubscriber<List<TopicForumData>>(getActivity(), isLoading, false) {
                    @Override
                    public void onResult(List<TopicForumData> response) {
                        // A null or empty page 1 clears the adapter's data; an empty later page
                        // keeps the rows shown and ends the load-more. Either way the refresh
                        // animation stops.
                        if (response != null && response.size() > 0) {
                            dealwithDataList(response);
                        } else {
                            if (mCurrentPage > 1) {
                                mAdapter.notifyDataChangedAfterLoadMore(null, false);
                            } else {
                                mAdapter.setNewData(new ArrayList<MultiItemEntity>());
                            }
                            if (mRefreshView != null) {
                                mRefreshView.stopRefresh();
                            }
                        }
                    }

                    @Override
                    public void onResult(BaseResponse<List<TopicForumData>> response) {
                        super.onResult(response);
                        if (response != null) {
                            // A non-success code clears the rows unless the message equals the
                            // fixed text in this literal, in which case the rows are kept.
                            if (response.getCode() != 1 && !"\u6682\u65e0\u6570\u636e".equals(response.getMsg())) {
                                mAdapter.setNewData(new ArrayList<MultiItemEntity>());
                            }
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        // On error the refresh animation stops and the list is left unchanged. A
                        // failed load-more takes the page counter back and ends the load-more.
                        if (mRefreshView != null) {
                            mRefreshView.stopRefresh();
                        }
                        // Example: load-more had moved the page from 2 to 3. On failure it goes
                        // back to 2, so the next load-more asks for page 3 again.
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                            mAdapter.notifyDataChangedAfterLoadMore(null, false);
                        }
                    }
                });
    }

    private void dealwithDataList(List<TopicForumData> data) {
        if (data == null || data.size() == 0) {
            mAdapter.openLoadMore(false);
            return;
        }
        boolean isLoadMore = false;
        // Only a full page of exactly 10 rows keeps load-more open. For example, 7 rows closes it,
        // and so does any count other than 10.
        if (data != null && data.size() == 10) {
            isLoadMore = true;
        }

        List<MultiItemEntity> list = dealWithDataList(data);
        if (mCurrentPage == 1) {
            if (data.size() > 0) {
                // On page 1 the first post feeds the header tip, which reads the latest-post
                // fields from it.
                initHeadTip(data.get(0));
            }
            // With mIsOnlyNotifyMsg set, the fetched rows are dropped and the flag is cleared, so
            // only the header changes.
            if (!mIsOnlyNotifyMsg) {
                mAdapter.setNewData(list);
            } else {
                mIsOnlyNotifyMsg = false;
            }
        } else {
            if (!mIsOnlyNotifyMsg) {
                mAdapter.notifyDataChangedAfterLoadMore(list, isLoadMore);
            } else {
                mIsOnlyNotifyMsg = false;
            }
        }
        if (!isLoadMore) {
            mAdapter.openLoadMore(false);
        } else {
            // Re-enables load-more and passes the page size along with it.
            mAdapter.openLoadMore(data.size(), true);
        }
        // The refresh animation is stopped on both first-page and later-page success, while the
        // view is still bound.
        if (mRefreshView != null) {
            mRefreshView.stopRefresh();
        }
    }

    private void initHeadTip(final TopicForumData data) {
        // An empty or null last-post id hides the tip. Otherwise the tip shows that poster's image
        // and the text "1" followed by the tip string.
        if (TextUtils.isEmpty(data.getLastForumId())) {
            mLayoutMsg.setVisibility(View.GONE);
        } else {
            mLayoutMsg.setVisibility(View.VISIBLE);
            GlideLoadUtils.getInstance().glideLoad(mContext, data.getLastCustImg(), mNewUserLogo, 0);
            String tip = "1" + getString(R.string.more_msg_tip);
            mMsgTip.setText(tip);

            LinearLayout layout = mHeadView.findViewById(R.id.ll_new_msg_tip);
            // The click opens the comment screen for that post with mode 3. Because data is
            // captured as final, the listener uses the post from this load.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, TopicCommentActivity.class);
                    intent.putExtra("id", data.getLastForumId());
                    intent.putExtra("mode", 3);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Starts with no data; rows arrive through setNewData after the first load.
        mAdapter = new TopicMainAdapter(null);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances the page before fetching; onError undoes the step if the request fails.
                mCurrentPage++;
                getData(false);
            }
        });
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only TopicForumData items open a detail page; a null item or one of another type
                // at that position is ignored.
                Object object = mAdapter.getDataPostion(position);
                if (object != null && object instanceof TopicForumData) {
                    CommonUtils.openForumDetail(mContext, ((TopicForumData) object).getForumId());
                }
            }
        });
        mAdapter.setFragment(this);
        // Whether distance is shown is fixed from the type read in initContent; later tab switches
        // don't change it.
        mAdapter.setShowDistance(mType == 2);
        mRecyclerView.setAdapter(mAdapter);

        mRefreshView.setPinnedTime(1000);
        mRefreshView.setMoveForHorizontal(true);
        mRefreshView.setSilenceLoadMore(false);
        mRefreshView.setAutoLoadMore(false);
        // Pull-up loading is off, so paging comes only from the adapter's load-more listener, and
        // onLoadMore below stays empty.
        mRefreshView.setPullLoadEnable(false);
        mRefreshView.setCustomHeaderView(new CustomGifHeader(getContext()));
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Pull-down restarts from page 1 without the loading flag; the list is replaced
                // when the result arrives.
                mCurrentPage = 1;
                getData(false);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
            }
        });

        mImReturnTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.smoothScrollToPosition(0);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // Wraps the forum entries as adapter items
    private List<MultiItemEntity> dealWithDataList(List<TopicForumData> list) {
        // Returns a new list, which is empty when the input is null, so callers never receive
        // null.
        List<MultiItemEntity> data = new ArrayList<>();
        if (list != null) {
            if (list != null) {
                data.addAll(list);
            }
        }
        return data;
    }


    /**
     * Runs on the main thread, so it can touch the adapter and views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent event) {
        // The refresh event and code 18 act only when the type is 1. Code 18 reloads the current
        // page with mIsOnlyNotifyMsg set, which keeps the rows and, on page 1, updates only the
        // header.
        if (event.getCode() == ChatConstants.EVENT_REFRESH_SOCIETY) {
            if (mType == 1) {
                mCurrentPage = 1;
                getData(false);
            }
        } else if (event.getCode() == ChatConstants.EVENT_SHARE_SUCCESS) {
            // The event data must be a String, or this cast throws ClassCastException.
            String response = (String) event.getData();
            JMessageUtils.sendShareResponse(mContext, response);

        } else if (event.getCode() == 18) {
            if (mType == 1) {
                mIsOnlyNotifyMsg = true;
                getData(false);
            }

        }
    }

    @Override
    public void lazyLoad() {
        getData(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Keeps the Unbinder so that onDestroyView can null the bound fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the three bound views are null, so later callbacks skip mRefreshView.
        unbinder.unbind();
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_dynamic;
    }
}
