/*
 * Shows a gift panel anchored to the bottom of the screen. It loads a paged grid of either store
 * gifts or package items, sends the checked gift to a target user, and plays combo banners when a
 * gift is sent again. Construction inflates the layout, wires the views and the banner adapter,
 * starts the wallet and gift-list requests, then hooks up the send button; shown() sizes the
 * window and displays it. A successful send goes to OnSendListener at once. Normal gifts also
 * queue a SendGiftBean in RewardLayout and count sends per gift id in mGiftEntitys, which the
 * banner callbacks and the blank-area tap later hand to onAnimtorEnd. The balance label is lowered
 * locally after store sends instead of being fetched again.
 */
package dalravex.customer.widgets;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

import dalravex.customer.R;
import dalravex.customer.activity.RechargeVipActivity;
import dalravex.customer.adapter.GiftChatAdapter;
import dalravex.customer.chat.pickerimage.utils.ScreenUtil;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.chat.view.dialog.RechargeDialog;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.GiftEntity;
import dalravex.customer.entity.UserEntity;
import dalravex.customer.entity.WalletEntity;
import dalravex.customer.http.BaseResponse;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.AccountService;
import dalravex.customer.http.service.OrderService;
import dalravex.customer.utils.BitmapUploadUtils;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.GlideLoadUtils;
import dalravex.customer.utils.Logger;
import dalravex.customer.widgets.gift.RewardLayout;
import dalravex.customer.widgets.gift.anim.AnimUtils;
import dalravex.customer.widgets.gift.anim.NumAnim;
import dalravex.customer.widgets.gift.bean.SendGiftBean;
import dalravex.customer.widgets.indicator.CirclePageIndicator;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

public class GiftChatDialog extends Dialog {
    public static final int REQUEST_CODE = 11;
    /**
     * Number of grid columns on each gift page.
     */
    public static final int NUMBER_CLOUMS = 4;
    /**
     * Number of gifts per page; getGiftList divides the gift count by this to size the ViewPager.
     */
    public static final int ITEM_GIRD_NUM = 8;
    private ViewPager mViewPager;
    private CirclePageIndicator mIndicator;
    private TextView mTvUsername, mTvBalance;
    private ScrollIndicatorView mTabIndicator;
    private TextView mTvSend;
    private List<GiftEntity> mDatas = new ArrayList<>();
    /**
     * One GridView per page, rebuilt on every gift-list response and indexed by page number in
     * setCheckGift.
     */
    private List<GridView> gridList = new ArrayList<>();
    /**
     * Page whose grid holds the current check; -1 means none is recorded yet.
     */
    private int mLastCheckGiftPage = -1;
    private GiftViewPageAdapter mViewPagerAdapter;
    private RewardLayout mRewradLayout;
    /**
     * Gift id mapped to the entity whose nums field counts sends that have not yet reached
     * onAnimtorEnd.
     */
    private Map<Integer, GiftEntity> mGiftEntitys = new HashMap<>();
    /**
     * Balance as last fetched or lowered locally; setValue animates from it and then overwrites
     * it.
     */
    private int mTotalStone = 0;
    private Context mContext;
    /**
     * Set while a sendGift request is in flight, so a second tap returns before posting again.
     */
    boolean isRequest = false;
    private boolean mIsCallView = false;
    private boolean mP2PMessge = false;
    /**
     * True when the last sent gift was not special, meaning it is counted for a combo and not
     * handed on at once.
     */
    private boolean isSendStatus;
    private String mForumId;
    private String mTargetId, mTargetName;
    private OnSendListener mListener;
    private String mTeamId;
    /**
     * Tab index from the last tab click: 0 for store gifts, 1 for the package; this decides the
     * request's "from" value and whether the balance is lowered.
     */
    private int currentPosition;

    public GiftChatDialog(@NonNull Context context, String targetId, String targetName) {
        super(context, R.style.dialog_default_style);
        // Without a listener no combo is counted and nothing is handed to onAnimtorEnd.
        init(context, targetId, targetName, null);
    }

    public GiftChatDialog(@NonNull Context context, String targetId, String targetName, OnSendListener listener) {
        super(context, R.style.dialog_default_style);
        init(context, targetId, targetName, listener);
    }

    /**
     * Order matters: the content view must be set before initView looks up views, and initContent
     * needs the ViewPager and indicator that initView found.
     */
    private void init(Context context, String targetId, String targetName, OnSendListener listener) {
        setContentView(R.layout.dialog_gift_chat);
        this.mContext = context;
        this.mTargetId = targetId;
        this.mTargetName = targetName;
        this.mListener = listener;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initView();
        initContent();
        setListener();
    }

    private void initView() {
        mViewPager = findViewById(R.id.viewpager);
        mIndicator = (CirclePageIndicator) findViewById(R.id.gift_indicator);
        mTvUsername = findViewById(R.id.tv_username);
        mTvBalance = findViewById(R.id.tv_balance);
        mTvSend = findViewById(R.id.tv_send);
        mTabIndicator = findViewById(R.id.indicator_tab);
        mRewradLayout = (RewardLayout) findViewById(R.id.reward_layout);
        initAdpter();
        findViewById(R.id.vi_top_blank_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the blank area above the panel first hands every pending combo to the
                // listener, so none is lost when the dialog closes.
                if (mListener != null) {
                    // Each stored entity carries its accumulated nums, so one call per gift hands
                    // on the whole pending count.
                    for (GiftEntity entity : mGiftEntitys.values()) {
                        mListener.onAnimtorEnd(entity, mTargetId);
                    }
                    // Cleared so that banner callbacks firing after dismissal find no entity and
                    // do not hand the same sends on again.
                    mGiftEntitys.clear();
                    isSendStatus = false;
                }
                dismiss();
            }
        });

        int selectColor = ContextCompat.getColor(mContext, R.color.c_ff00bc);
        // Tab text switches between the pink select colour and white as the indicator moves.
        mTabIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, Color.WHITE));

        // A 2dp-high, 12dp-wide bar drawn under the selected tab.
        ColorBar slidebar = new ColorBar(mContext, selectColor, ScreenUtil.dip2px(2));
        slidebar.setWidth(ScreenUtil.dip2px(12));
        slidebar.setGravity(ScrollBar.Gravity.BOTTOM);
        mTabIndicator.setScrollBar(slidebar);
        mTabIndicator.setSplitAuto(false);
        int middleWidth = ScreenUtil.dip2px(5);
        int mddleHeight = ScreenUtil.dip2px(5);
        mIndicator.setPadding(middleWidth * 2, mddleHeight, middleWidth * 2, mddleHeight);
        final List<String> titleList = new ArrayList<>();
        titleList.add("礼物");
        titleList.add("背包");
        // Tab 0 is the store list and tab 1 the package; the click listener below relies on this
        // order.
        mTabIndicator.setAdapter(new Indicator.IndicatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled tab view when given one and only inflates when none is passed.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.tab_top, parent, false);
                }
                TextView textView = (TextView) convertView.findViewById(R.id.tv_text);
                textView.setText(titleList.get(position));
                int padding = ScreenUtil.dip2px(5);
                int mddle = ScreenUtil.dip2px(4);
                textView.setPadding(padding * 2, mddle, padding * 2, mddle);
                return convertView;
            }
        });
        mTabIndicator.setOnIndicatorItemClickListener(new Indicator.OnIndicatorItemClickListener() {
            @Override
            public boolean onItemClick(View clickItemView, int position) {
                // Stored before the reload so sendGift uses the right source and balance rule for
                // this tab.
                currentPosition = position;
                if (position == 0) {
                    getGiftList(false);
                } else if (position == 1) {
                    getGiftList(true);
                }
                // Returning false lets the indicator go on with its own selection handling.
                return false;
            }
        });

    }

    private void initContent() {
        // An empty adapter is attached first so the page indicator has a pager to follow before
        // any data arrives.
        mViewPagerAdapter = new GiftViewPageAdapter();
        mViewPager.setAdapter(mViewPagerAdapter);
        mIndicator.setViewPager(mViewPager);
        mDatas.clear();
        gridList.clear();
        // Both requests run in parallel; the balance and the gift grid fill in as each one
        // answers.
        getTotalAccount();
        getGiftList(false);
        setUserName();
    }

    private void initAdpter() {
        // RewardLayout calls these hooks to build, refresh, animate, compare and copy banner
        // items; the combo count lives in each SendGiftBean.
        mRewradLayout.setGiftAdapter(new RewardLayout.GiftAdapter<SendGiftBean>() {

            @Override
            public View onInit(View view1, SendGiftBean model) {
                ImageView riv_avator = view1.findViewById(R.id.riv_gift_my_avatar);
                ImageView iv_gift_img = view1.findViewById(R.id.iv_gift_img);
                ImageView iv_gift_amount = view1.findViewById(R.id.iv_gift_amount);
                TextView tv_user_name = view1.findViewById(R.id.tv_user_name);
                TextView tv_gift_name = view1.findViewById(R.id.tv_gift_name);
                // The amount image is set only when the number converts to a bitmap; the
                // icon_num_x image is joined in front of the digits.
                Bitmap currentBitmap = BitmapUploadUtils.giftNumberToBitmap(model.getTheSendGiftSize());
                if (currentBitmap != null) {
                    Bitmap xBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_num_x);
                    Bitmap bp = BitmapUploadUtils.add2Bitmap(xBitmap, currentBitmap);
                    iv_gift_amount.setImageBitmap(bp);
                }
                // Seeds the running count with this send's size so that later updates add to it.
                model.setTheGiftCount(model.getTheSendGiftSize());
                GlideLoadUtils.getInstance().glideLoad(getContext(), model.getPicUrl(), iv_gift_img, 0);
                GlideLoadUtils.getInstance().glideLoad(getContext(), model.getUserLogo(), riv_avator, 0);

                tv_user_name.setText(model.getUserName());
                tv_gift_name.setText("送出了" + model.getGiftName());
                return view1;

            }

            @Override
            public View onUpdate(View view, SendGiftBean model, SendGiftBean oldModel) {
                ImageView iv_gift_img = view.findViewById(R.id.iv_gift_img);
                ImageView iv_gift_amount = view.findViewById(R.id.iv_gift_amount);
                // New total is this send's size plus the count carried so far; for example, a size
                // of 1 on a count of 4 gives 5, which is drawn and stored back.
                int number = model.getTheSendGiftSize() + Integer.valueOf(model.getTheGiftCount());
                Bitmap currentBitmap = BitmapUploadUtils.giftNumberToBitmap(number);
                if (currentBitmap != null) {
                    Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_num_x);
                    Bitmap bitmap1 = BitmapUploadUtils.add2Bitmap(bitmap, currentBitmap);
                    iv_gift_amount.setImageBitmap(bitmap1);
                }

                Logger.t("onUpdate=====" + number);
                NumAnim animLT = new NumAnim();
                animLT.start(iv_gift_amount);
                model.setTheGiftCount(number);
                // Tagging the view with the updated model keeps the view and its current count
                // together.
                view.setTag(model);
                return view;
            }

            @Override
            public void onComboEnd(SendGiftBean gift) {
                // Hands on this banner's own count of its gift; other gifts' combos go on, and what was
                // sent after this banner began to leave stays pending for the banner it opened.
                GiftEntity entity = mGiftEntitys.get(gift.getTheGiftId());
                if (mListener != null && entity != null) {
                    // Example: 5 sends pending and a banner count of 3 give left 2; the listener
                    // gets nums 3, then nums goes back to 2 and the entry stays; with left 0 the
                    // entry is removed.
                    int left = entity.getNums() - gift.getTheGiftCount();
                    // nums is set to the banner's count only for the call, so the listener sees
                    // just this banner's share.
                    entity.setNums(gift.getTheGiftCount());
                    mListener.onAnimtorEnd(entity, mTargetId);
                    if (left > 0) entity.setNums(left);
                    else mGiftEntitys.remove(gift.getTheGiftId());
                }

            }

            @Override
            public void onKickEnd(SendGiftBean gift) {
                // The panel closed before this banner's combo ended: its gift is handed on all the same.
                onComboEnd(gift);
            }

            @Override
            public void addAnim(final View view) {
                final ImageView iv_gift_amount = view.findViewById(R.id.iv_gift_amount);
                final ImageView iv_gift_img = view.findViewById(R.id.iv_gift_img);
                // Two fresh in-animations: one slides in the whole banner, the other is for the
                // gift image.
                Animation rl = AnimUtils.getInAnimation(getContext());
                final Animation rl_gift = AnimUtils.getInAnimation(getContext());
                final NumAnim comboAnim = new NumAnim();
                // The gift image's in-animation gets a start time of 800, and the amount stays
                // hidden until it finishes.
                rl_gift.setStartTime(800);
                rl_gift.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        iv_gift_amount.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        iv_gift_amount.setVisibility(View.VISIBLE);
                        // The number pops in only after the gift image has arrived.
                        comboAnim.start(iv_gift_amount);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                view.startAnimation(rl);
                iv_gift_img.startAnimation(rl_gift);
            }

            @Override
            public AnimationSet outAnim() {
                return AnimUtils.getOutAnimation(getContext());
            }

            @Override
            public boolean checkUnique(SendGiftBean model, SendGiftBean oldModel) {
                // Two banners merge into one combo only when both the gift id and the sender's
                // user id match.
                return model.getTheGiftId() == oldModel.getTheGiftId() && model.getTheUserId() == oldModel.getTheUserId();
            }

            @Override
            public SendGiftBean generateBean(SendGiftBean sendGiftBean) {
                try {
                    // RewardLayout receives its own copy, so later changes to the caller's bean do
                    // not reach the queued banner.
                    return (SendGiftBean) sendGiftBean.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                    Logger.t("sss:>>>" + e.getMessage());
                }
                // When cloning fails the result is null.
                return null;

            }
        });
    }

    private void setUserName() {
        if (!TextUtils.isEmpty(mTargetName)) {
            mTvUsername.setText(mTargetName);
        } else {
            // With no target name the label prompts the user to pick a member, which matches
            // sendGift refusing an empty target id.
            mTvUsername.setText(R.string.team_select_member_tip);
        }
    }

    /**
     * Queues one banner for a sent gift. With no user given, the sender is the current user from
     * SpConstant.
     */
    public void addSendGiftEnity(GiftEntity gift, UserEntity userEntity) {
        if (gift == null) return;
        if (userEntity == null) {
            userEntity = new UserEntity();
            userEntity.setCust_id(SpConstant.getUserId());
            userEntity.setCust_img(SpConstant.getUserHead());
            userEntity.setNickname(SpConstant.getUserName());
        }
        // Both ids go through Integer.valueOf, so a non-numeric present_id or cust_id throws
        // NumberFormatException before anything is queued.
        int giftId = Integer.valueOf(gift.getPresent_id());
        int userId = Integer.valueOf(userEntity.getCust_id());
        // Each call describes a single send; combining repeated sends into one count is left to
        // RewardLayout through checkUnique and onUpdate.
        SendGiftBean sendGiftBean = new SendGiftBean(userId, giftId, userEntity.getNickname(), gift.getPresent_title(), userEntity.getCust_img(), gift.getPresent_pic(), 3000);
        mRewradLayout.put(sendGiftBean);
    }


    public void setForumId(String forumId) {
        mForumId = forumId;
    }

    public void setIsCallView(boolean isCallView) {
        this.mIsCallView = isCallView;
    }

    /**
     * Called from the grid adapters. It passes both positions to uncheckGift on the grid of the
     * page last recorded, then records oldPosition as the last page only when it is a valid page
     * index.
     */
    public void setCheckGift(int oldPosition, int postion) {
        // The bounds check also covers -1 and a list that was just rebuilt shorter.
        if (mLastCheckGiftPage >= 0 && mLastCheckGiftPage < gridList.size()) {
            GridView gridView = gridList.get(mLastCheckGiftPage);
            GiftChatAdapter adapter = (GiftChatAdapter) gridView.getAdapter();
            if (adapter != null) {

                adapter.uncheckGift(oldPosition, postion);
            }
        }
        if (oldPosition >= 0 && oldPosition < gridList.size()) {
            mLastCheckGiftPage = oldPosition;
        }
    }

    /**
     * Returns the first entity in mDatas flagged as checked, or null; the order in mDatas decides
     * which one if several are flagged.
     */
    private GiftEntity getCheckGift() {
        for (GiftEntity data : mDatas) {
            if (data.isIs_checked()) {
                return data;
            }
        }
        return null;
    }

    private void setListener() {
        mTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendGift();
            }
        });

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Refreshes mContext from the dialog's own context when that context is an Activity.
        if (getContext() instanceof Activity) {
            // mContext is replaced here only when the dialog's own context is an Activity;
            // otherwise it keeps the constructor's context.
            mContext = getContext();
        }
    }

    /**
     * Shows the dialog across the full display width at the bottom, with height -2 (WRAP_CONTENT).
     * It does nothing if mContext is null or its activity is finishing.
     */
    public void shown() {
        // The cast requires mContext to be an Activity; any other Context throws
        // ClassCastException here.
        if (null != mContext && !((Activity) mContext).isFinishing()) {
            Window window = getWindow();
            window.setGravity(Gravity.BOTTOM);
            int maxWidth = ScreenUtil.getDisplayWidth();
            WindowManager.LayoutParams p = window.getAttributes();
            p.width = maxWidth;
            p.height = -2;
            window.setAttributes(p);
            show();
        }
    }

    /**
     * Fetches either the package list or the full store list for the current user, then rebuilds
     * every page. The old pages are emptied before the request so stale gifts do not stay visible
     * while it loads.
     */
    private void getGiftList(boolean isPackage) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("cust_id", SpConstant.getUserId());
        Observable<BaseResponse<List<GiftEntity>>> present_by_type = null;
        if (isPackage) {
            present_by_type = RetrofitClient.getInstance().create(OrderService.class).getPacketPresentList(maps);
        } else {
            present_by_type = RetrofitClient.getInstance().create(OrderService.class).getAllGiftList(maps);
        }
        mDatas.clear();
        gridList.clear();
        mViewPagerAdapter.clearAll();
        // Both data lists and the pager are emptied again on arrival, so an earlier response that
        // lands late does not leave its pages mixed in.
        present_by_type.compose(DefaultTransformer.create()).subscribe(new BaseSubscriber<List<GiftEntity>>(mContext) {
            @Override
            public void onResult(final List<GiftEntity> giftEntity) {
                mDatas.clear();
                gridList.clear();
                // A fresh adapter is set rather than reusing the old one, so the ViewPager builds
                // its pages from scratch.
                mViewPagerAdapter = new GiftViewPageAdapter();
                mViewPager.setAdapter(mViewPagerAdapter);
                if (giftEntity != null && giftEntity.size() > 0) {
                    mDatas.addAll(giftEntity);
                }
                int pagerNumber;
                // Page count is the ceiling of size over 8: 16 gifts give 2 pages, 17 give 2 + 1 =
                // 3, and an empty list gives 0 pages.
                if (mDatas.size() % ITEM_GIRD_NUM == 0) {
                    pagerNumber = mDatas.size() / ITEM_GIRD_NUM;
                } else {
                    pagerNumber = mDatas.size() / ITEM_GIRD_NUM + 1;
                }
                for (int i = 0; i < pagerNumber; i++) {
                    GridView gridView = new GridView(mContext);
                    // Every page adapter gets the whole shared mDatas list plus its page index and
                    // picks its own slice from it; checks made on any page land in mDatas, which
                    // is what getCheckGift searches.
                    GiftChatAdapter adapter = new GiftChatAdapter(mContext, GiftChatDialog.this, mDatas, i);
                    // Lets the grid adapter show the package variant when the package tab was
                    // requested.
                    adapter.setPackage(isPackage);
                    gridView.setNumColumns(NUMBER_CLOUMS);
                    gridView.setAdapter(adapter);
                    gridList.add(gridView);
                }
                if (CommonUtils.isNotEmpty(gridList)) {
                    mViewPagerAdapter.add(gridList);
                }
            }

            @Override
            public void onResult(BaseResponse<List<GiftEntity>> response) {
                super.onResult(response);
                if (response != null) {
                    response.getCode();
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable t) {
            }
        });
    }

    /**
     * Checks run in this order: a gift must be checked, a target must be set, the target must not
     * be the sender, and VIP-only gifts require VIP status. Each failure shows a toast or the
     * recharge prompt and stops before any request.
     */
    private void sendGift() {
        final GiftEntity giftEntity = getCheckGift();
        if (giftEntity == null) {
            ToastUtil.shortToast(mContext, "请勾选礼物");
            return;
        }
        if (TextUtils.isEmpty(mTargetId)) {
            ToastUtil.shortToast(mContext, "请选择一名成员");
            return;
        }
        if (mTargetId.equals(SpConstant.getUserId())) {
            ToastUtil.shortToast(mContext, "不能送自己礼物哦");
            return;
        }
        if ("1".equals(giftEntity.getIs_vip()) && !SpConstant.isVip()) {
            // For a VIP-only gift and a non-VIP user, this opens the recharge prompt, and only a
            // positive answer starts RechargeVipActivity.
            new RechargeDialog(mContext).showDailog(new RechargeDialog.OnDialogLisener() {
                @Override
                public void onClick(boolean isOk) {
                    if (isOk) {
                        Intent intent = new Intent(mContext, RechargeVipActivity.class);
                        mContext.startActivity(intent);
                    }
                }
            });
            return;
        }
        // Special gifts skip the combo path and are handed to onAnimtorEnd right after the send
        // succeeds.
        if ("1".equals(giftEntity.getIs_special())) {
            isSendStatus = false;
        } else {
            isSendStatus = true;
        }

        giftEntity.setReceive_nickname(mTargetName);
        Map<String, Object> maps = new HashMap<>();
        maps.put("present_id", giftEntity.getPresent_id());
        maps.put("cust_id", SpConstant.getUserId());
        maps.put("bei_cust_id", mTargetId);
        if (!TextUtils.isEmpty(mForumId)) {
            maps.put("forum_id", mForumId);
        }
        // Source of the gift: "store" for tab 0, otherwise "packet".
        maps.put("from",currentPosition==0?"store":"packet");
        // The guard sits after the map is built but before the request, so a repeated tap during a
        // pending send only builds a map and returns.
        if (isRequest) return;
        isRequest = true;
        RetrofitClient.getInstance().create(OrderService.class).sendGift(maps).compose(DefaultTransformer.create()).subscribe(new BaseSubscriber<Object>(mContext, false, true) {
            @Override
            public void onError(ExceptionHandle.ResponseThrowable t) {
                // A failed send closes the whole panel and frees the guard for the next attempt.
                dismiss();
                isRequest = false;
            }

            @Override
            public void onResult(Object result) {
                if (mListener != null) {
                    // Successive sends of one normal gift build its combo. The first stores the
                    // entity under its gift id and each send counts one. The listener receives it
                    // when that gift's banner's combo ends or the blank area is tapped. A special
                    // gift has no combo and goes to the listener at once.
                    mListener.OnSuccess(mTargetId, mForumId, giftEntity, isSendStatus);
                    if (isSendStatus) {
                        // Keyed by the parsed present id, which must be numeric, the same as in
                        // addSendGiftEnity.
                        Integer id = Integer.valueOf(giftEntity.getPresent_id());
                        if (!mGiftEntitys.containsKey(id)) {
                            // The first send of a gift clears the entity's count before storing
                            // it, so counts left from earlier combos do not carry over.
                            giftEntity.clearNums();
                            mGiftEntitys.put(id, giftEntity);
                        }
                        mGiftEntitys.get(id).addNums();
                        addSendGiftEnity(giftEntity, null);
                    } else {
                        mListener.onAnimtorEnd(giftEntity, mTargetId);
                    }
                    if(currentPosition==0) {
                        // Only store sends lower the balance by the gift price; for example, 100
                        // with a price of 30 animates down to 70, while package sends leave it as
                        // is.
                        int stone = mTotalStone - giftEntity.getPresent_price();
                        setValue(stone);
                    }
                    isRequest = false;
                }
            }

            @Override
            public void onResult(BaseResponse<Object> response) {
                super.onResult(response);
                // Response code -1 opens NoMoneyDialog, which uses mIsCallView to pick its mode.
                if (response.getCode() == -1) {
                    NoMoneyDialog dialog = new NoMoneyDialog(mContext, mIsCallView);
                    dialog.shown();
                }
                isRequest = false;
            }
        });
    }

    /**
     * Animates the balance label from mTotalStone down to number over 800 ms. A value that is
     * equal or higher is ignored.
     */
    public void setValue(int number) {
        if (number < mTotalStone) {
            ValueAnimator animator = ValueAnimator.ofInt(mTotalStone, number);
            animator.setDuration(800);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = Integer.valueOf(animation.getAnimatedValue().toString());
                    if (mTvBalance != null) {
                        mTvBalance.setText(getHearValue(value));
                    }
                }
            });
            animator.start();
            // mTotalStone takes the target at once, so a second send during the animation
            // subtracts from the new value.
            mTotalStone = number;
        }
    }

    /**
     * Values up to 10000000 print as plain integers. Larger ones use integer division by 10000 and
     * a W suffix, so 12345678 becomes 1234 and prints "1234.0W".
     */
    private String getHearValue(int number) {
        float data;
        if (number > 10000000) {
            data = number / 10000 * 1.0f;
            return data + "W";
        }
        return number + "";
    }


    private void getTotalAccount() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("cust_id", SpConstant.getUserId());
        RetrofitClient.getInstance().create(AccountService.class).getWalletData(maps).compose(DefaultTransformer.create()).subscribe(new BaseSubscriber<WalletEntity>(mContext) {
            @Override
            public void onResult(WalletEntity walletEntity) {
                if (walletEntity != null) {
                    // The balance label shows the raw total here, without the W format used by
                    // setValue.
                    mTotalStone = walletEntity.getTotal_nums();
                    mTvBalance.setText("" + mTotalStone);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable t) {

            }
        });
    }

    public void setTeamId(String teamId) {
        this.mTeamId = teamId;
    }

    /**
     * Retargets the dialog at another member; later sends go to accId and the label shows the new
     * name, or the prompt when the name is empty.
     */
    public void setGroupnumName(String name, String accId) {
        this.mTargetId = accId;
        this.mTargetName = name;
        setUserName();

    }

    /**
     * Taps on the name label go to the given listener, which can pick a member and pass it to
     * setGroupnumName.
     */
    public void setUserOnClickLisener(View.OnClickListener lisener) {
        mTvUsername.setOnClickListener(lisener);
    }

    public String getTargetName() {
        return mTargetName;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public interface OnSendListener {
        /**
         * The boolean it receives is isSendStatus, which is true for normal gifts that are counted
         * for combos.
         */
        void OnSuccess(String targetId, String forumId, GiftEntity paiBoBean, boolean isSpecialGift);

        /**
         * Called with the entity and its nums set to the sends being handed on, either per banner
         * or all at once when the blank area is tapped.
         */
        void onAnimtorEnd(GiftEntity giftEntity, String tagetId);
    }

    /**
     * Pages the prebuilt GridViews; each page object is the GridView itself, which is why
     * isViewFromObject compares by identity.
     */
    public class GiftViewPageAdapter extends PagerAdapter {
        /**
         * Holds its own copy of the page list, filled by add, so clearing the dialog's gridList
         * does not empty the pages already shown.
         */
        List<GridView> gridList = new ArrayList<>();


        void add(List<GridView> datas) {
            gridList.clear();
            gridList.addAll(datas);
            // notifyDataSetChanged is needed after each change so the ViewPager picks up the new
            // page count.
            notifyDataSetChanged();
        }

        void clearAll() {
            gridList.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return gridList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Adds the prebuilt grid to the pager as is, and removes it again in destroyItem.
            container.addView(gridList.get(position));
            return gridList.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
