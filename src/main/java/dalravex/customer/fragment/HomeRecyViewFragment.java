/*
 * Builds the home screen: on content setup it applies IM notification settings, subscribes to
 * events when hosted by MainActivity, requests banner slides and the tag list, and turns each tag
 * into one StaggeredFragment page inside a pager that is switched from a horizontal tag strip.
 * mCurrentPosition, fragments and mData (the active filter) are shared by the page-change
 * listener, the pull-to-refresh listener and the filter dialog. Refresh and filter changes
 * therefore reload only the selected page, starting again at page 1. Pages report back through
 * onReshonCompelte, which stops the refresh spinner after a short delay.
 */
package dalravex.customer.fragment;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tillusory.sdk.TiSDK;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dalravex.customer.R;
import dalravex.customer.activity.MainActivity;
import dalravex.customer.adapter.TagLayoutAdpter;
import dalravex.customer.application.DemoCache;
import dalravex.customer.application.JGApplication;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.chat.adapter.ViewPagerFragmentAdapter;
import dalravex.customer.chat.utils.event.ImageEvent;
import dalravex.customer.chat.utils.photovideo.takevideo.utils.SPUtils;
import dalravex.customer.chat.view.ScrollControlViewPager;
import dalravex.customer.config.UserPreferences;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.BannerEntity;
import dalravex.customer.entity.FilterData;
import dalravex.customer.entity.GiftEntity;
import dalravex.customer.entity.HeartSendData;
import dalravex.customer.entity.RoomData;
import dalravex.customer.entity.TagData;
import dalravex.customer.entity.TeamEntity;
import dalravex.customer.fragment.base.ScrollAbleFragment;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.HomeService;
import dalravex.customer.session.extension.CustomAttachment;
import dalravex.customer.session.extension.GiftAttachment;
import dalravex.customer.session.extension.HeartAttachment;
import dalravex.customer.session.extension.KtvRoomInviteAttachment;
import dalravex.customer.session.extension.TeamInviteAttachment;
import dalravex.customer.utils.BannerImageLoader;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.JMessageUtils;
import dalravex.customer.utils.Logger;
import dalravex.customer.widgets.AdvancedFilterDialog;
import dalravex.customer.widgets.bannner.Banner;
import dalravex.customer.widgets.viewpager.ScrollableLayout;
import dalravex.customer.widgets.xrefreshview.OnFragmentListener;
import dalravex.customer.widgets.xrefreshview.OnRecyScrollListener;

/**
 * Home tab: a banner, a horizontal tag strip and a pager with one StaggeredFragment per tag. It
 * also listens on EventBus for ImageEvent and sends the matching custom IM messages (the
 * instance in MainActivity only).
 */
public class HomeRecyViewFragment extends BaseFragment implements OnFragmentListener {
    @BindView(R.id.recy_tag)
    RecyclerView mRecyTag;
    private TagLayoutAdpter mAdapter;
    @BindView(R.id.view_pager)
    ScrollControlViewPager mViewPager;
    /**
     * Index of the selected page. It starts at 0 and is changed only in onPageSelected. Refresh
     * and the filter dialog read it to choose which page to reload, and initTagLayoutAdpter reads
     * it to restore the selection.
     */
    private int mCurrentPosition;
    /**
     * Pages in tag order, so page i belongs to tag i. It is assigned at the end of initContent,
     * after the tag request has been sent, and initTagLayoutAdpter only ever appends to it.
     */
    private List<ScrollAbleFragment> fragments;
    @BindView(R.id.scroll_layout)
    ScrollableLayout mScorllabLayout;
    private int count = 0;
    public int mCurrentPage = 1;

    /**
     * Each page receives this listener once, when initTagLayoutAdpter creates it. Setting the
     * listener after the tags have loaded does not reach pages that already exist.
     */
    private OnRecyScrollListener listener;


    public OnRecyScrollListener getListener() {
        return listener;
    }

    public void setListener(OnRecyScrollListener listener) {
        this.listener = listener;
    }

    @BindView(R.id.banner)
    Banner mBanner;

    @Override
    public int initContentView() {
        return R.layout.fragment_home_recy;
    }

    /**
     * Banner auto-play is stopped while the fragment is hidden and restarted when it is shown
     * again. The null check covers calls made before the views are bound.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mBanner != null) {
            if (hidden) {
                mBanner.stopAutoPlay();
            } else {
                mBanner.start();
            }
        }
    }

    @Override
    protected void initContent() {
        super.initContent();
        // initView subscribes to EventBus only when the host activity is MainActivity. In any
        // other host the event handler below never runs.
        initNotificationConfig();
        initView();
        getBanner();
        getData();
        mBanner.setImageLoader(new BannerImageLoader());
        // Slides advance every 3000 ms.
        mBanner.setDelayTime(3000);
        mBanner.setIndicatorGravity(6);
        // Pull-to-refresh reloads the banner and restarts only the visible tab at page 1 with the
        // current filter. Other tabs keep their loaded pages. With no tabs yet, the tag request
        // is retried and the spinner is stopped.
        mSwipeLayout.setOnRefreshListener(new android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getBanner();
                if (fragments == null || fragments.isEmpty()) {
                    onReshonCompelte(false);
                    if (fragments != null) {
                        getData();
                    }
                    return;
                }
                // Guards against an index past the end of the list. Without it, fragments.get
                // would throw.
                if (mCurrentPosition >= fragments.size()) return;
                ScrollAbleFragment scrollAbleFragment = fragments.get(mCurrentPosition);
                if (scrollAbleFragment == null) return;
                // Only StaggeredFragment pages are reloaded. The call passes false where the
                // filter path passes true, and uses the filter saved in mData.
                if (scrollAbleFragment instanceof StaggeredFragment) {
                    StaggeredFragment staggeredFragment = ((StaggeredFragment) scrollAbleFragment);
                    staggeredFragment.setCurrentPage(1);
                    staggeredFragment.getData(false, mData);
                }
            }
        });

        mSwipeLayout.setColorSchemeResources(R.color.colorPrimary);
        // A new FilterData is created here, so a refresh made before any filter is chosen sends
        // this untouched instance.
        fragments = new ArrayList<>();
        mData = new FilterData();
    }

    /**
     * Asks for slides with slide_id 2. On success the shared list is cleared and then refilled, so
     * a null or empty response leaves the banner with no images, and the banner is restarted. On
     * error nothing changes and the previous slides stay.
     */
    private void getBanner() {
        Map<String, Object> map = new HashMap<>();
        map.put("slide_id", 2);
        RetrofitClient.getInstance().create(HomeService.class).getBanner(map).compose(DefaultTransformer.<List<BannerEntity>>create())
                .subscribe(new BaseSubscriber<List<BannerEntity>>(mContext, false, false) {
                    @Override
                    public void onResult(List<BannerEntity> response) {
                        mBanners.clear();
                        if (response != null && response.size() > 0) {
                            mBanners.addAll(response);
                        }
                        mBanner.setImages(mBanners);
                        mBanner.start();
                    }
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responeThrowable) {

                    }
                });
    }

    /**
     * A single list is reused for every banner response and handed to the banner each time.
     */
    private List<BannerEntity> mBanners = new ArrayList<>();

    /**
     * Set while a tag request is in flight. It is cleared on both result and error, so a failed
     * request does not block later retries.
     */
    private boolean mLoadingTags;

    /**
     * A null tag response leaves the pager without pages until a refresh asks again. A refresh
     * asks only while there are no tabs, and never while a request is in flight, because
     * initTagLayoutAdpter appends to fragments without clearing it.
     */
    public void getData() {
        if (mLoadingTags) return;
        mLoadingTags = true;
        HashMap<String, Object> map = new HashMap<>();
        RetrofitClient.getInstance().create(HomeService.class).getIndexTags(map).compose(DefaultTransformer.<List<TagData>>create()).subscribe(new BaseSubscriber<List<TagData>>(getActivity(), true, false) {
            @Override
            public void onResult(List<TagData> response) {
                mLoadingTags = false;
                if (response != null) {
                    initTagLayoutAdpter(response);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable responeThrowable) {
                mLoadingTags = false;
            }
        });
    }

    @BindView(R.id.tv_filter_tip)
    TextView mTvFilter;
    private FilterData mData;

    /**
     * Gives each tag its index as its position, then picks the page kind from the title. For
     * example, titles ["推荐", "女神", "X"] give getInstance(2), getInstance(1) and getInstance(3) at
     * positions 0, 1 and 2. The same response list also feeds the tag strip adapter, which keeps
     * strip item i and page i in step.
     */
    private void initTagLayoutAdpter(List<TagData> response) {
        int size = response.size();
        for (int i = 0; i < size; i++) {
            TagData tagData = response.get(i);
            tagData.setPosition(i);
            StaggeredFragment fragment = null;
            String title = tagData.getTitle();
            if ("推荐".equals(title)) {
                fragment = StaggeredFragment.getInstance(2);
            } else if ("女神".equals(title)) {
                fragment = StaggeredFragment.getInstance(1);
            } else {
                fragment = StaggeredFragment.getInstance(3);
            }
            // Each page reports load completion back to onReshonCompelte. It also gets the scroll
            // listener held at this moment, its title as key, and its index.
            fragment.setListener(this);
            fragment.setScrollLisener(listener);
            fragment.setKey(tagData.getTitle());
            fragment.setPositon(i);
            fragments.add(fragment);
        }
        LinearLayoutManager lm = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRecyTag.setLayoutManager(lm);

        // The strip is given a new adapter on every call, built from this response only.
        mAdapter = new TagLayoutAdpter(response);
        mRecyTag.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Highlights the tapped tag and moves the pager to the page at the same index.
                // With swiping turned off at the end of this method, a tag tap is how the user
                // changes pages.
                mAdapter.setSeletedPosition(position);
                mViewPager.setCurrentItem(position);
            }
        });
        // The pager adapter is handed the shared fragments list.
        ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps mCurrentPosition in step with the pager. It also points the
                // ScrollableLayout helper at the selected page's container.
                mCurrentPosition = position;
                mScorllabLayout.getHelper().setCurrentScrollableContainer(fragments.get(mCurrentPosition));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Restores the earlier selection, which is 0 on first load.
        mViewPager.setCurrentItem(mCurrentPosition);
        // An empty tag list would make fragments.get(0) throw, so the container is only set when
        // pages exist.
        if (!fragments.isEmpty()) {
            mScorllabLayout.getHelper().setCurrentScrollableContainer(fragments.get(mCurrentPosition));
        }
        // The offscreen limit equals the page count, so every page stays alive and keeps its
        // loaded items when the user switches tabs. For example, 5 tags give a limit of 5.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mAdapter.setSeletedPosition(mCurrentPosition);
        // Turns off swipe paging on the custom pager.
        mViewPager.setScroll(false);
    }

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeLayout;

    @OnClick(R.id.tv_filter_tip)
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_filter_tip:
                // One dialog is created lazily and reused. It receives the current filter and a
                // new select listener on every click.
                if (dialog == null) {
                    dialog = new AdvancedFilterDialog(mContext);
                }
                dialog.setVip();
                dialog.setData(mData);
                dialog.setSelectListener(new AdvancedFilterDialog.OnSelectListener() {
                    @Override
                    public void OnSelect(FilterData data) {
                        // The chosen filter is stored before the checks below, so a later
                        // pull-to-refresh uses it even when no page is reloaded now.
                        mData = data;
                        if (fragments == null) return;
                        if (mCurrentPosition >= fragments.size()) return;
                        ScrollAbleFragment scrollAbleFragment = fragments.get(mCurrentPosition);
                        if (scrollAbleFragment == null) return;
                        if (scrollAbleFragment instanceof StaggeredFragment) {
                            StaggeredFragment staggeredFragment = ((StaggeredFragment) scrollAbleFragment);
                            staggeredFragment.setCurrentPage(1);
                            // Reloads the selected page from page 1 with the new filter.
                            staggeredFragment.getData(true, data);


                            String s = data.getFilterStr();
                            // When the filter text equals this literal, the label and its right
                            // icon are white; otherwise both are pink.
                            boolean isSzie = "筛选".equals(s);
                            mTvFilter.setText(s);
                            mTvFilter.setTextColor(ContextCompat.getColor(mContext, isSzie ? R.color.white : R.color.c_ff00bc));
                            CommonUtils.setTextViewRightDrawables(mTvFilter, mContext, isSzie ? R.drawable.icon_fiter_white : R.drawable.icon_filter_pink);
                        }
                    }
                });
                dialog.show();
                break;
        }
    }

    private AdvancedFilterDialog dialog;

    @Override
    public void onReshonCompelte(boolean complete) {
        // The boolean is not read. The spinner is hidden 800 ms later through a Handler on the
        // calling thread's looper. The null check covers the view being unbound in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
            }
        }, 800);
    }


    /**
     * ThreadMode.MAIN delivers the event on the UI thread. Flags without a case are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ImageEvent event) {
        int flag = event.getFlag();
        switch (flag) {
            // 视频通话消息
            case 9:
                sendMessageList(true, event);
                break;
            // 语音通话消息
            case 10:
                sendMessageList(false, event);
                break;
            // 礼物消息
            case 11:
                sendGiftMessage(event);
                break;
            // 守护消息
            case 13:
                sendHeartMessage(event);
                break;
            // 群组邀请消息
            case 17:
                sendInviteMessage(event);
                break;
            // 房间邀请消息
            case 19:
                sendKtvIniteMessage(event);
                break;
            // 重新登录云信
            case 4353:
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).retryLoginNimServer();
                }
                break;
            // 切换主页标签
            case 16:
                Object message = event.getMessage();
                if (message != null) {
                    // The message object is unboxed to an int, so this case expects an Integer
                    // payload. The unchecked cast to MainActivity relies on subscription happening
                    // only under that host.
                    int positon = (int) message;
                    ((MainActivity) getActivity()).setCurrentPosition(positon);
                }
                break;
            // 初始化 TiSDK
            case 99:
                initTiSdk();
                break;
        }
    }

    /**
     * 通话消息
     *
     * @param isVideo
     */
    private void sendMessageList(boolean isVideo, ImageEvent event) {
        if (event != null) {
            // The event decides video or voice. The message is always sent P2P to the event's
            // target, then the same message is passed to refreshChattingList for that target.
            CustomAttachment attachment = isVideo ? JMessageUtils.createCallVideo(event) : JMessageUtils.createCallVoice(event);
            IMMessage customMessage = MessageBuilder.createCustomMessage(event.getTargetId(), SessionTypeEnum.P2P, "通话消息", attachment);
            NIMClient.getService(MsgService.class).sendMessage(customMessage, true);
            JMessageUtils.refreshChattingList(event.getTargetId(), customMessage);
        }
    }

    /**
     * 赠送礼物消息
     *
     * @param event
     */
    private void sendGiftMessage(ImageEvent event) {
        if (event == null) {
            return;
        }
        Object message = event.getMessage();
        if (message == null) {
            return;
        }
        // A payload that is not a GiftEntity is ignored. isP2PMsg chooses both the session type
        // and the flag given to the attachment builder.
        if (message instanceof GiftEntity) {
            GiftEntity entity = (GiftEntity) message;
            boolean p2PMsg = event.isP2PMsg();
            GiftAttachment attachment = JMessageUtils.ceateSendGiftMessage(event, entity, p2PMsg);
            IMMessage customMessage = MessageBuilder.createCustomMessage(event.getTargetId(), p2PMsg ? SessionTypeEnum.P2P : SessionTypeEnum.Team, "礼物消息", attachment);
            NIMClient.getService(MsgService.class).sendMessage(customMessage, true);
            JMessageUtils.refreshChattingList(event.getTargetId(), customMessage);
        }
    }

    /**
     * 赠送心动消息
     *
     * @param event
     */
    private void sendHeartMessage(ImageEvent event) {
        if (event == null) {
            return;
        }
        Object message = event.getMessage();
        if (message == null) {
            return;
        }
        // Heart messages are always sent as P2P.
        if (message instanceof HeartSendData) {
            HeartSendData entity = (HeartSendData) message;
            HeartAttachment attachment = JMessageUtils.ceateSendHeartMessage(event, entity);
            IMMessage customMessage = MessageBuilder.createCustomMessage(event.getTargetId(), SessionTypeEnum.P2P, "守护消息", attachment);
            NIMClient.getService(MsgService.class).sendMessage(customMessage, true);
            JMessageUtils.refreshChattingList(event.getTargetId(), customMessage);
        }
    }

    /**
     * 群组邀请消息
     *
     * @param event
     */
    private void sendInviteMessage(ImageEvent event) {
        if (event == null) {
            return;
        }
        Object message = event.getMessage();
        if (message == null) {
            return;
        }
        if (message instanceof TeamEntity) {
            TeamEntity entity = (TeamEntity) message;
            TeamInviteAttachment attachment = new TeamInviteAttachment();
            attachment.setLogoUrl(entity.getLogoUrl());
            attachment.setMsgType("invite");
            attachment.setContent(CommonUtils.fomatForToString(R.string.nim_team_invite_view_tip, entity.getName(), getContext()));
            String targetId = event.getTargetId();
            // The target id is a comma-separated list, and one P2P message per id is sent, all
            // sharing one attachment. For example, "a,b" sends two messages, to a and to b.
            String[] split = targetId.split(",");
            for (int i = 0, j = split.length; i < j; i++) {
                String id = split[i];
                IMMessage customMessage = MessageBuilder.createCustomMessage(id, SessionTypeEnum.P2P, "邀请消息", attachment);
                NIMClient.getService(MsgService.class).sendMessage(customMessage, true);
                JMessageUtils.refreshChattingList(id, customMessage);
            }
        }
    }

    /**
     * 邀请好友房间消息
     *
     * @param event
     */
    private void sendKtvIniteMessage(ImageEvent event) {
        if (event == null) {
            return;
        }
        Object message = event.getMessage();
        if (message == null) {
            return;
        }
        if (message instanceof RoomData) {
            RoomData entity = (RoomData) message;
            // As with gifts, isP2PMsg chooses between a P2P and a Team session. The room data and
            // the sent message are logged.
            boolean p2PMsg = event.isP2PMsg();
            Logger.t("KtvRoomInviteAttachment===" + entity.toString());
            KtvRoomInviteAttachment attachment = JMessageUtils.ceatektvRoomMessage(event, entity, p2PMsg);


            IMMessage customMessage = MessageBuilder.createCustomMessage(event.getTargetId(), p2PMsg ? SessionTypeEnum.P2P : SessionTypeEnum.Team, "房间邀请消息", attachment);
            NIMClient.getService(MsgService.class).sendMessage(customMessage, true);

            JMessageUtils.refreshChattingList(event.getTargetId(), customMessage);
            Logger.t("send:>>>>>>>>>>>sendKtvIniteMessage" + new Gson().toJson(customMessage));
        }
    }

    // TiSDK 初始化
    private void initTiSdk() {
        Logger.t("init >>>>>>>>>> TI SDK");
        Context context = JGApplication.getContext();
        // Initialises the SDK with a key from string resources and the application context. It
        // then stores true under a preference key.
        TiSDK.init(getString(R.string.ti_sdk_key), context);
        SPUtils.put(context, "key_ti_model_init_key", true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes so that the bus drops its reference to this fragment.
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        // EventBus throws if the same subscriber is registered twice, so registration is checked
        // first. Only MainActivity's instance is the hub: HallActivity's list would send each
        // event's message a second time.
        if (getActivity() instanceof MainActivity && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initNotificationConfig() {
        // Records the current user id as the cached account before notification settings are
        // applied.
        DemoCache.setAccount(SpConstant.getUserId());
        // 设置通知提醒
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
        // 状态栏配置
        StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
        // With no stored status-bar config, the cached default is fetched and saved, so later runs
        // read it from preferences. Either way, the config is then pushed to NIMClient.
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = DemoCache.getNotificationConfig();
            UserPreferences.setStatusConfig(statusBarNotificationConfig);
        }
        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }
}
