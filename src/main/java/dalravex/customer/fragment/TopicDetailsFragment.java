/*
 * Shows a topic, forum post or comment thread as a vertical list. The mode argument read in
 * initContent picks one of four server requests. dealwithDataList or dealwithCommentList turns
 * each response into the rows the adapter renders: the item itself, section headers and comment
 * rows. For a PK-type topic in mode 1, a header shows a two-sided vote. Tapping a side posts the
 * choice through subPkData and, on success, widens that side with a two-step animation and raises
 * the counts. Item and child-view taps go to the ChildTopicFragmentLisener set by the host, and an
 * EventBus refresh event reruns getData.
 */
package dalravex.customer.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dalravex.customer.R;
import dalravex.customer.activity.TopicCommentActivity;
import dalravex.customer.adapter.TopicDetailsAdapter;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.base.entity.MultiItemEntity;
import dalravex.customer.callback.ChildTopicFragmentLisener;
import dalravex.customer.callback.ServerCallBackLisener;
import dalravex.customer.chat.pickerimage.utils.ScreenUtil;
import dalravex.customer.constant.ChatConstants;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.MsgEvent;
import dalravex.customer.entity.TopicCommentData;
import dalravex.customer.entity.TopicCommentDetailsData;
import dalravex.customer.entity.TopicForumData;
import dalravex.customer.entity.TopicHeaderData;
import dalravex.customer.entity.TopicPkData;
import dalravex.customer.entity.TopicPresentData;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.SocietyService;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.Logger;
import dalravex.customer.widgets.progressBar.HorizonSeekBar;
import dalravex.customer.widgets.wrapper.ViewWrapper;

/**
 * Create this fragment through getInstance so the arguments carry id, other_id and mode. Call
 * setToolBarTitle before the view is built, because initToolBarTitle reads the title only once.
 */
public class TopicDetailsFragment extends BaseFragment {
    private TopicDetailsAdapter mAdapter;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    /**
     * Passed to the adapter when it is built. Each successful load in modes 0, 1 and 3 appends the
     * response's raw comments to it. The full row list, headers included, is passed separately
     * through setDataList.
     */
    private List<MultiItemEntity> mDatas = new ArrayList<>();

    /**
     * PK vote header, reused across reloads while the adapter still holds a header.
     * setSupportNumber reads its child views, so it must be inflated before that call.
     */
    private View mHeaderView;
    private ChildTopicFragmentLisener fragmentLisener;
    @BindView(R.id.return_btn)
    ImageView mReturnBtn;
    @BindView(R.id.jmui_title_tv)
    TextView mTvTitle;
    @BindView(R.id.vi_back_layout)
    View mTopBackLayout;

    /**
     * Selects the request in getData: 0 sends forum_id to getTopicResponseDetail, 1 sends topic_id
     * to getGfangTopicDetail, 2 sends comment_id to getMoreComment, and 3 sends forum_id to
     * getForumDetail. Any other value loads nothing. It also decides the toolbar look in
     * initToolBarTitle.
     */
    private int mCurrentMode;//数据加载模式
    private String mTopicId = "";//话题ID
    /**
     * Read only in mode 2, where getData sends it as comment_id.
     */
    private String mOtherId = "";//更多评论ID
    private boolean isShowAnthorStyle;//是否是用户详情展示的样式
    private String mTitlteName = "";//标题名称
    /**
     * In addHeaderView, 1 selects the left side and any other nonzero value is treated as the
     * right side.
     */
    private int mPkSupport; //0默认状态，1支持左边，2右边
    /**
     * Shared with the end listener in playAnimtorList, which adds one vote to it after a
     * successful post. Each mode-1 load replaces it.
     */
    private TopicPkData pkData; //支持或不支持的类

    public void setShowAnthorStyle(boolean showAnthorStyle) {
        isShowAnthorStyle = showAnthorStyle;
    }

    /**
     * Set only when addHeaderView handles a type-1 topic; otherwise it stays empty.
     */
    private String mForumId = "";

    /**
     * Stores the three values under the keys initContent reads back. otherId matters only for mode
     * 2.
     */
    public static TopicDetailsFragment getInstance(String topicId, String otherId, int mode) {
        TopicDetailsFragment topicItemFragment = new TopicDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", topicId);
        bundle.putString("other_id", otherId);
        bundle.putInt("mode", mode);
        topicItemFragment.setArguments(bundle);
        return topicItemFragment;
    }

    @Override
    protected void initContent() {
        super.initContent();
        // Without arguments, the ids stay empty and the mode stays 0.
        if (getArguments() != null) {
            mTopicId = getArguments().getString("id", "");
            mOtherId = getArguments().getString("other_id", "");
            mCurrentMode = getArguments().getInt("mode", 0);
        }
        // This order matters: initLisener creates mAdapter, and every getData response writes to
        // it.
        initToolBarTitle();
        initLisener();
        getData();

    }


    private void initToolBarTitle() {
        mTvTitle.setText(mTitlteName);
        mTvTitle.setVisibility(View.VISIBLE);
        mReturnBtn.setVisibility(View.VISIBLE);
        mReturnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no activity attached, nothing happens, so the exit event is not posted
                // either.
                if (getActivity() != null) {
                    EventBus.getDefault().post(new MsgEvent(18));//发送退出标识
                    getActivity().finish();
                }
            }
        });
        // Mode 1 starts with a transparent bar over the header image. Every other mode pushes the
        // list 46dp below the bar by changing the existing layout params, which must be margin
        // params for the cast to succeed.
        if (mCurrentMode == 1) {//如果是话题详情,顶部栏设为透明
            mTopBackLayout.setAlpha(0);
        } else {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams();
            layoutParams.setMargins(0, ScreenUtil.dip2px(46), 0, 0);
        }


    }

    private void initLisener() {
        // The guard prevents a second registration, which EventBus rejects with an exception.
        // onDestroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new TopicDetailsAdapter(mDatas);
        mRecyclerView.setAdapter(mAdapter);
        // Passes false only in mode 2 and true in every other mode.
        boolean mMode = mCurrentMode == 2 ? false : true;
        mAdapter.setIsShowMoreDetails(mMode);
        // A comment row gives type 1 and a reply row gives type 2, each with a hint of 回复, the
        // nickname and a colon. Any other row keeps type 0 and the default hint. Positions with no
        // data object are ignored.
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Object data = mAdapter.getDataPostion(position);
                if (data == null) return;
                int focorType = 0;
                String contentStr = getString(R.string.comment_hint_tip);
                if (data instanceof TopicCommentData) {
                    TopicCommentData mData = (TopicCommentData) data;
                    contentStr = "回复" + mData.getNickName() + ":";
                    focorType = 1;
                } else if (data instanceof TopicCommentDetailsData) {
                    TopicCommentDetailsData mData = (TopicCommentDetailsData) data;
                    focorType = 2;
                    contentStr = "回复" + mData.getNickName() + ":";
                }
                if (fragmentLisener != null) {
                    fragmentLisener.onItemClickLisener(contentStr, data, focorType);
                }
            }
        });
        // Child views carry their data object in the view tag; an untagged view does nothing.
        mAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Object data = view.getTag();
                if (data == null) return;
                dealwithData(data, view);
            }
        });

    }


    /**
     * Maps the clicked view id to a show type. tv_content gives 1, with a reply hint if the data
     * is a comment. tv_comment_list and tv_comment_list_second give 2, with a reply hint if the
     * data is a reply. tv_words and any other id pass 0 with the default hint. For example,
     * tapping tv_content on a comment by A sends the hint 回复A: with type 1.
     */
    private void dealwithData(Object data, View view) {
        int showType = 0; //0隐藏，1为展示回复  2为展示
        String contentStr = getString(R.string.comment_hint_tip);
        if (view.getId() == R.id.tv_words) {//点赞

        } else if (view.getId() == R.id.tv_content) {//评论的文字详情
            showType = 1;
            if (data instanceof TopicCommentData) {
                TopicCommentData mData = (TopicCommentData) data;
                contentStr = "回复" + mData.getNickName() + ":";
            }
        } else if (view.getId() == R.id.tv_comment_list || view.getId() == R.id.tv_comment_list_second) {//评论的回复
            showType = 2;
            if (data instanceof TopicCommentDetailsData) {
                TopicCommentDetailsData mData = (TopicCommentDetailsData) data;
                contentStr = "回复" + mData.getNickName() + ":";
            }
        } else if (view.getId() == R.id.tv_comment_tip) {
            if (data instanceof TopicCommentData) {
                TopicCommentData mData = (TopicCommentData) data;
                Intent intent = new Intent(mContext, TopicCommentActivity.class);
                intent.putExtra("id", mTopicId);
                intent.putExtra("other_id", mData.getId());
                intent.putExtra("name", getString(R.string.comment_more_tip));//更多评论
                intent.putExtra("mode", 2);
                mContext.startActivity(intent);
            }
            return;
        }
        if (fragmentLisener != null) {
            fragmentLisener.onItemClickLisener(contentStr, data, showType);
        }
    }

    /**
     * Pairs with the registration in initLisener, so refresh events stop reaching a destroyed
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_topic_item;
    }

    /**
     * Sends the user's cust_id plus one id chosen by mode and handles the result in
     * BaseSubscriber.onResult. Errors are ignored. On a refresh, the comments are appended to
     * mDatas again and the newly built rows are passed to setDataList again.
     */
    public void getData() {
        Logger.t("load data：》》》》》》》》》" + mCurrentMode);
        Map<String, Object> resultParam = new HashMap<>();
        resultParam.put("cust_id", SpConstant.getUserId());
        if (mCurrentMode == 0) {//如果是主页话题详情接口
            resultParam.put("forum_id", mTopicId);
            RetrofitClient.getInstance().create(SocietyService.class).getTopicResponseDetail(resultParam)
                    .compose(DefaultTransformer.<List<TopicForumData>>create())
                    .subscribe(new BaseSubscriber<List<TopicForumData>>(getActivity(), true, false) {
                        @Override
                        public void onResult(List<TopicForumData> result) {
                            // Only the first element is used. A null or empty list, or a null
                            // first element, leaves the screen unchanged.
                            if (result == null || result.size() == 0) {
                                return;
                            }
                            TopicForumData topicForumData = result.get(0);
                            if (topicForumData == null) {
                                return;
                            }
                            List<TopicCommentData> mCommentList = topicForumData.getCommentDataList();
                            List<MultiItemEntity> mNewList = dealwithDataList(topicForumData);
                            mDatas.addAll(mCommentList);
                            mAdapter.setDataList(mNewList);
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable e) {

                        }
                    });
        } else if (mCurrentMode == 2) {//获取更多评论
            // Fetches one comment with its replies. A null result leaves the list as it is.
            resultParam.put("comment_id", mOtherId);
            RetrofitClient.getInstance().create(SocietyService.class).getMoreComment(resultParam)
                    .compose(DefaultTransformer.<TopicCommentData>create())
                    .subscribe(new BaseSubscriber<TopicCommentData>(getActivity(), true, false) {
                        @Override
                        public void onResult(TopicCommentData result) {
                            if (result == null) return;
                            List<MultiItemEntity> mList = dealwithCommentList(result);
                            mAdapter.setDataList(mList);
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable e) {

                        }
                    });
        } else if (mCurrentMode == 1) {//是否是话题详情
            // The PK header is built before the rows, and the adapter is switched to topic-author
            // mode before setDataList.
            resultParam.put("topic_id", mTopicId);
            RetrofitClient.getInstance().create(SocietyService.class).getGfangTopicDetail(resultParam)
                    .compose(DefaultTransformer.<TopicForumData>create())
                    .subscribe(new BaseSubscriber<TopicForumData>(getActivity(), true, false) {
                        @Override
                        public void onResult(TopicForumData result) {
                            addHeaderView(result);
                            List<TopicCommentData> mCommentList = result.getCommentDataList();
                            List<MultiItemEntity> mNewList = dealwithDataList(result);
                            mDatas.addAll(mCommentList);
                            mAdapter.setTopicAuth(true);
                            mAdapter.setDataList(mNewList);
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable e) {

                        }
                    });
        } else if (mCurrentMode == 3) {//为帖子详情数据
            resultParam.put("forum_id", mTopicId);
            RetrofitClient.getInstance().create(SocietyService.class).getForumDetail(resultParam)
                    .compose(DefaultTransformer.<List<TopicForumData>>create())
                    .subscribe(new BaseSubscriber<List<TopicForumData>>(getActivity(), true, true) {
                        @Override
                        public void onResult(List<TopicForumData> result) {
                            if (result == null || result.size() == 0) {
                                return;
                            }
                            TopicForumData topicForumData = result.get(0);
                            if (topicForumData == null) {
                                return;
                            }
                            TopicPresentData mPresentData = topicForumData.getPresentData();
                            // The pinned note becomes a header only when the adapter has none yet,
                            // so reloads do not add it again.
                            if (mPresentData != null && mAdapter.getHeaderViewsCount() == 0) {//话题置顶
                                addHeaderView(mPresentData);
                            }
                            // Moves the server's type into forum type and sets type to 1 before
                            // the item becomes the first row.
                            topicForumData.setForumType(topicForumData.getType());
                            topicForumData.setType(1);
                            List<TopicCommentData> mCommentList = topicForumData.getCommentDataList();
                            List<MultiItemEntity> mNewList = dealwithDataList(topicForumData);
                            mDatas.addAll(mCommentList);
                            mAdapter.setDataList(mNewList);
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable e) {

                        }
                    });
        }
    }

    /**
     * Inflates a new header on every call, showing the time and the content separated by two
     * spaces. setSelected(true) lets a marquee-ellipsized TextView scroll.
     */
    private void addHeaderView(TopicPresentData mPresentData) {
        final View mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.item_header_society_details, mRecyclerView, false);
        TextView textView = (TextView) mHeaderView.findViewById(R.id.tv_present_data);
        textView.setText(mPresentData.getTime() + "  " + mPresentData.getContent());
        textView.setSelected(true);
        mAdapter.addHeaderView(mHeaderView);
    }

    /**
     * Posts the vote with is_support "1" for the left side and "0" for the right. The callback
     * gets code 1 on success and code 2 on error, and both callers animate only on 1.
     */
    private void subPkData(boolean mSupport, final ServerCallBackLisener callBackLisener) {
        Map<String, Object> resultParam = new HashMap<>();
        resultParam.put("cust_id", SpConstant.getUserId());
        resultParam.put("topic_id", mTopicId);
        resultParam.put("is_support", mSupport ? "1" : "0");
        RetrofitClient.getInstance().create(SocietyService.class).subPkData(resultParam)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<Object>(getActivity(), true, true) {
                    @Override
                    public void onResult(Object result) {
                        if (callBackLisener != null) {
                            callBackLisener.onSuccessResponse(1);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        if (callBackLisener != null) {
                            callBackLisener.onSuccessResponse(2);
                        }
                    }
                });
    }

    /**
     * Builds a header only for a type-1 topic that has PK data. A null topic or any other type
     * adds nothing. On a reload the existing header is updated in place: numbers, background image
     * and the title wrapped in #.
     */
    private void addHeaderView(TopicForumData mForumData) {
        if (mForumData == null) return;
        int mTopicType = mForumData.getType();
        if (mTopicType == 1) {//为PK话题
            mForumId = mForumData.getForumId();
            pkData = mForumData.getPkData();
            if (pkData != null) {
                // A new header is inflated only when none exists or the adapter holds no header.
                if (mHeaderView == null || mAdapter.getHeaderViewsCount() == 0)
                    mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.topic_auth_top_head_view, mRecyclerView, false);
                ImageView imBack = (ImageView) mHeaderView.findViewById(R.id.im_top_back);
                TextView tvTitle = (TextView) mHeaderView.findViewById(R.id.tv_topic_title);
                final ViewGroup vLeftLayout = (ViewGroup) mHeaderView.findViewById(R.id.ll_left_red);
                final ViewGroup vRightLayout = (ViewGroup) mHeaderView.findViewById(R.id.ll_right_blue);
                mPkSupport = mForumData.getPkSupport();
                // When any vote is recorded, the confirmation prefix is added to both side titles.
                boolean isVisibilty = mPkSupport == 0 ? false : true;
                setSupportNumber(pkData, isVisibilty);
                if (mContext != null)
                    Glide.with(mContext).load(mForumData.getTopicBgimg()).into(imBack);
                tvTitle.setText("#" + mForumData.getTopicTitle() + "#");
                if (mAdapter.getHeaderViewsCount() == 0)
                    mAdapter.addHeaderView(mHeaderView);
                // Listeners are attached only while the user has not voted. The tapped side
                // animates only after the server confirms.
                if (mPkSupport == 0) {//0为未选择
                    vLeftLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            subPkData(true, new ServerCallBackLisener() {
                                @Override
                                public void onSuccessResponse(int mCode) {
                                    if (mCode == 1) {
                                        playAnimtorList(view, true, true);
                                    }
                                }
                            });
                        }
                    });
                    vRightLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            subPkData(false, new ServerCallBackLisener() {
                                @Override
                                public void onSuccessResponse(int mCode) {
                                    if (mCode == 1) {
                                        playAnimtorList(view, false, true);
                                    }
                                }
                            });
                        }
                    });
                } else {//如果不是数据已经提交过了
                    // For an existing vote, the chosen side jumps straight to full width without
                    // animation or a count change.
                    boolean mIsLeft = mPkSupport == 1 ? true : false;
                    playAnimtorList(mIsLeft ? vLeftLayout : vRightLayout, mIsLeft, false);
                }
            }
        }
    }

    /**
     * Progress is the left side's share as a whole percent using integer division. For example, 3
     * for and 1 against give 3*100/4 = 75, and zero votes give 0 instead of dividing by zero. The
     * product stays within int only for counts up to about 21 million. mHeaderView must already be
     * inflated.
     */
    private void setSupportNumber(TopicPkData pkData, boolean visibilityTip) {
        TextView tvRednumTip = (TextView) mHeaderView.findViewById(R.id.tv_red_num_tip);
        TextView tvBlueNumTip = (TextView) mHeaderView.findViewById(R.id.tv_blue_num_tip);
        TextView tvRedTip = (TextView) mHeaderView.findViewById(R.id.tv_red_tip);
        TextView tvBlueTtip = (TextView) mHeaderView.findViewById(R.id.tv_blue_tip);
        HorizonSeekBar seekBar = (HorizonSeekBar) mHeaderView.findViewById(R.id.seek_bar);
        int mSupportNumber = pkData.getSupport();
        int mDisSupportNumber = pkData.getNotSupport();
        int number = mSupportNumber + mDisSupportNumber;
        int progress = number == 0 ? 0 : mSupportNumber * 100 / number;
        Logger.t("progress:>>>>>>>>>>>" + progress);
        seekBar.setClickable(false);
        seekBar.setSelected(false);
        seekBar.setText(progress);
        tvRednumTip.setText(mSupportNumber + mContext.getString(R.string.support_num_tip));
        tvBlueNumTip.setText(mDisSupportNumber + mContext.getString(R.string.support_num_tip));
        String tipStr = visibilityTip ? mContext.getString(R.string.support_ok_tip) : "";
        tvRedTip.setText(tipStr + pkData.getSuTitle());
        tvBlueTtip.setText(tipStr + pkData.getNotTitle());
    }

    /**
     * 如果是选择支持或者不支持，所选一侧的tip图标隐藏
     * 比例的动画执行
     */
    private void playAnimtorList(final View vLeftLayout, final boolean isLeft, boolean isAnimtor) {
        // The icon lookup uses the side's own id; a layout without that icon just skips hiding it.
        View vIcon = vLeftLayout.findViewById(isLeft ? R.id.iv_icon_red_tip : R.id.iv_icon_blue_tip);
        if (vIcon != null)
            vIcon.setVisibility(View.GONE);
        ViewWrapper viewWrapper = new ViewWrapper(vLeftLayout);
        // The widths depend on the layout's fixed pixel width, so a MATCH_PARENT or WRAP_CONTENT
        // value would make them negative. For example, with a width of 400px and 40dp equal to
        // 120px, the side shrinks to 280px and then grows to the screen width minus 30dp.
        int width = vLeftLayout.getLayoutParams().width;
        int mMinWidth = width - ScreenUtil.dip2px(40);
        final int mMaxWidth = ScreenUtil.screenWidth - ScreenUtil.dip2px(30);
        // The 500 ms shrink runs first. When it ends, the side is brought to the front and the
        // accelerating 500 ms grow starts. When the grow ends, one vote is added to pkData and the
        // numbers are redrawn with the confirmation prefix.
        if (isAnimtor) {
            ObjectAnimator anim1 = ObjectAnimator.ofInt(viewWrapper, "width", width, mMinWidth);
            final ObjectAnimator anim2 = ObjectAnimator.ofInt(viewWrapper, "width", mMinWidth, mMaxWidth);
            anim2.setDuration(500);
            anim2.setInterpolator(new AccelerateInterpolator());
            anim1.setDuration(500);
            anim1.start();
            anim1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    vLeftLayout.bringToFront();
                    anim2.start();
                    anim2.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (pkData != null) {
                                if (isLeft) {
                                    pkData.addSupport();
                                } else {
                                    pkData.addNotSupport();
                                }
                                setSupportNumber(pkData, true);
                            }

                        }
                    });
                }
            });
        } else {
            // Sets the final width directly; requestLayout is needed for the new width to take
            // effect.
            vLeftLayout.getLayoutParams().width = mMaxWidth;
            vLeftLayout.bringToFront();
            vLeftLayout.requestLayout();
        }
    }

    /**
     * Row order is the item, then the 热门评论 header with the comments whose isHot is 1, then a
     * header with the count of comments whose isHot is 0, followed by those comments. An empty
     * section gets no header, and other isHot values appear in neither section. For example, 5
     * comments with 2 hot give 1+1+2+1+3 = 8 rows.
     */
    private List<MultiItemEntity> dealwithDataList(TopicForumData mForumData) {
        List<MultiItemEntity> mList = new ArrayList<>();
        mList.add(mForumData);
        List<TopicCommentData> mCommentList = mForumData.getCommentDataList();
        List<TopicCommentData> mHotList = preListCommentList(mCommentList, true);
        List<TopicCommentData> mNewList = preListCommentList(mCommentList, false);
        if (mHotList != null && mHotList.size() > 0) {//添加最热评论
            mList.add(new TopicHeaderData("热门评论"));
            mList.addAll(mHotList);
        }
        if (mNewList != null && mNewList.size() > 0) {//添加最新评论
            String titleStr = String.format(mContext.getString(R.string.new_comment_tip), mNewList.size() + "");
            mList.add(new TopicHeaderData(titleStr));
            mList.addAll(mNewList);
        }
        return mList;
    }


    /**
     * Keeps comments whose isHot is 1 when isHotTitle is set, or 0 when it is not, in server
     * order. It returns an empty list, never null, for null or empty input.
     */
    private List<TopicCommentData> preListCommentList(List<TopicCommentData> mCommentList, boolean isHotTitle) {
        List<TopicCommentData> mNewList = new ArrayList<>();
        if (mCommentList != null && mCommentList.size() > 0) {
            int size = mCommentList.size();
            for (int i = 0; i < size; i++) {
                TopicCommentData topicData = mCommentList.get(i);
                if (topicData.getIsHot() == 1 && isHotTitle) {
                    mNewList.add(topicData);
                } else if (topicData.getIsHot() == 0 && !isHotTitle) {
                    mNewList.add(topicData);
                }
            }
        }
        return mNewList;
    }

    /**
     * Rows are the comment itself, then, if it has replies, a header from comment_more_title_tip
     * with the reply count, followed by the replies. For example, 3 replies give 1+1+3 = 5 rows
     * with "3" in the header.
     */
    private List<MultiItemEntity> dealwithCommentList(TopicCommentData mForumData) {
        List<MultiItemEntity> mList = new ArrayList<>();
        mList.add(mForumData);
        List<TopicCommentDetailsData> detailsDatas = mForumData.getDetailsData();
        if (detailsDatas != null && detailsDatas.size() > 0) {
            String titleMore = detailsDatas.size() + "";
            String titleStr = CommonUtils.fomatForToString(R.string.comment_more_title_tip, titleMore, mContext);
            mList.add(new TopicHeaderData(titleStr, true));
            mList.addAll(detailsDatas);
        }
        return mList;
    }


    /**
     * Runs on the main thread because getData updates views and the adapter. Only
     * EVENT_REFRESH_SOCIETY triggers a reload; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent messageEvent) {
        int code = messageEvent.getCode();
        if (code == ChatConstants.EVENT_REFRESH_SOCIETY) {//刷新评论列表
            getData();
        }
    }

    /**
     * Read at tap time, so it can be set or replaced after creation. While it is null, taps reach
     * no one.
     */
    public void setFragmentLisener(ChildTopicFragmentLisener fragmentLisener) {
        this.fragmentLisener = fragmentLisener;
    }

    /**
     * Must be set before the view is created, since initToolBarTitle copies it into the title only
     * once.
     */
    public void setToolBarTitle(String title) {
        this.mTitlteName = title;
    }

    /**
     * Stays empty until mode 1 builds a PK header.
     */
    public String getForumId() {
        return mForumId;
    }
}
