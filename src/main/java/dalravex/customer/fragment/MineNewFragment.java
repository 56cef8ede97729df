/*
 * Builds the user's personal-center page. Once the views are looked up and the click handlers
 * bound, it requests the current user's center data and binds it into the header, the counters,
 * the VIP badges, the price labels and the online switches. The same request runs again each time
 * the page becomes visible. The last response is kept in userCenterData so the price picker can
 * read the allowed range. The stored reporter flag decides which rows are hidden and which extra
 * listeners are attached, and switch changes and picked prices are sent back to the server.
 */
package dalravex.customer.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.OptionPicker;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import dalravex.customer.R;
import dalravex.customer.activity.AuthRewardActivity;
import dalravex.customer.activity.GiftListActivity;
import dalravex.customer.activity.RechargeVipActivity;
import dalravex.customer.activity.SetVipActivity;
import dalravex.customer.activity.SettingActivity;
import dalravex.customer.activity.ShareActivity;
import dalravex.customer.activity.SocietyListActivity;
import dalravex.customer.activity.TaskActivity;
import dalravex.customer.activity.TopicListActivity;
import dalravex.customer.activity.UserEditActivity;
import dalravex.customer.activity.UserListActivity;
import dalravex.customer.activity.UserNewDetailsActivity;
import dalravex.customer.activity.WalletActivity;
import dalravex.customer.activity.WebActivity;
import dalravex.customer.agora.EditBeautyActivity;
import dalravex.customer.application.JGApplication;
import dalravex.customer.chat.utils.DialogCreator;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.chat.utils.photovideo.takevideo.utils.SPUtils;
import dalravex.customer.constant.ChatConstants;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.AuthStatusEntity;
import dalravex.customer.entity.UserCenterEntity;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.Utils;
import dalravex.customer.http.service.AccountService;
import dalravex.customer.session.SessionHelper;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.DisplayUtil;
import dalravex.customer.utils.FileUtils;
import dalravex.customer.utils.GiftTaskUtils;
import dalravex.customer.utils.GlideLoadUtils;
import dalravex.customer.utils.Logger;
import dalravex.customer.utils.WheelPickerUtils;
import dalravex.customer.widgets.BindPhoneDialog;
import dalravex.customer.widgets.SwitchButton;
import dalravex.customer.widgets.view.CustomMineView;

public class MineNewFragment extends BaseFragment {


    private CircleImageView mIvHead;
    private TextView mTvName;
    private TextView mTvAge;
    private TextView mTvNumber;
    private ImageView mImgVip;
    private ImageView mImgLiangHao;
    private LinearLayout mLlEditUser;
    private LinearLayout mLlPrice;
    private ImageView mMineImgLevel;
    /**
     * Set in onAttach and used as the context for every dialog, toast, navigation intent and
     * request subscriber in this fragment.
     */
    private Context mContext;
    /**
     * Start as false and are overwritten by setData from the server's online fields each time a
     * response arrives.
     */
    private boolean isVoiceEnable = false;
    private boolean isVideoEnable = false;
    private SwitchButton mSwitchVoiceBtn;
    private SwitchButton mSwitchVideoBtn;
    private TextView mTvVoiceDes;
    private TextView mTvVideoDes;
    private LinearLayout mLlSawNums;
    private LinearLayout mLlFansNums;
    private LinearLayout mLlFollowNums;
    private LinearLayout mLlFriendsNums;
    private TextView mTvSawNums;
    private TextView mTvFansNums;
    private TextView mTvFollowNums;
    private TextView mTvFriendsNums;
    private LinearLayout mLlTopic;
    private TextView mTvVoicePrice;
    private TextView mTvVideoPrice;
    private LinearLayout mLlCharge;
    /**
     * 更改视频语音价格
     */
    private RelativeLayout mRlVoicePrice;
    private RelativeLayout mRlVideoPrice;
    private TextView mTvVoiceArrow;
    private TextView mTvVideoArrow;
    /**
     * 我的钱包
     */
    private CustomMineView mMineWallet;
    private LinearLayout mLlMineLevel;
    /**
     * 金币商城
     */
    private CustomMineView mMineMall;
    /**
     * 我的动态
     */
    private CustomMineView mMineDynamic;
    /**
     * 任务中心
     */
    private CustomMineView mMineTask;
    /**
     * 赛事
     */
    private CustomMineView mMineEvent;
    /**
     * 邀请有赏
     */
    private CustomMineView mMineMakeMoney;
    /**
     * 隐身
     */
    private CustomMineView mMineAnonymity;
    /**
     * 我的礼物
     */
    private CustomMineView mMineGift;
    /**
     * Row shown only to reporters, where it opens a level web page; setData hides it for everyone
     * else.
     */
    private CustomMineView mMineScale;
    /**
     * 我的守护
     */
    private CustomMineView mMineGuard;
    /**
     * 美颜设置
     */
    private CustomMineView mMineBeautySetting;
    /**
     * 主播认证
     */
    private CustomMineView mMineExpert;
    /**
     * 在线客服
     */
    private CustomMineView mMineCustomer;
    /**
     * 设置
     */
    private CustomMineView mMineSetting;
    /**
     * While one of these flags is true, the matching switch's first check change only clears the
     * flag and sends no status request. setData clears a flag early when the server reports that
     * channel as offline.
     */
    private boolean isFirstVideoInit=true;
    private boolean isFirstVoiceInit=true;
    /**
     * Latest non-null center response, or null until the first one arrives; selectPrice does
     * nothing while it is null.
     */
    private UserCenterEntity userCenterData;
    private SwitchButton switchBtnDisturbing;

    @Override
    public int initContentView() {
        return R.layout.fragment_new_mine;
    }

    @Override
    protected void initContent() {
        super.initContent();
        initView();
        initListener();
        getData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            getData();
        }
    }

    /**
     * Binds one center response into every part of the page and stores it for later price
     * selection. It runs after every successful fetch, not just the first one.
     */
    private void setData(UserCenterEntity userCenterEntity) {
        // A null response leaves the current display and userCenterData as they were.
        if (userCenterEntity == null ){
            return;
        }
        userCenterData = userCenterEntity;
        // Also persists the response through SpConstant so other screens can read the same user
        // data.
        SpConstant.saveUser(mContext,userCenterEntity);
        // Shows R.drawable.user_logo while the avatar loads or if it cannot be loaded.
        GlideLoadUtils.getInstance().glideLoad(mContext, userCenterEntity.getCust_img(), mIvHead, R.drawable.user_logo);
        mTvName.setText(userCenterEntity.getNickname());
        mTvAge.setText(userCenterEntity.getCust_age());
        FileUtils.setGenderIcon(mContext, mTvAge, userCenterEntity.getCust_sex());
        mTvNumber.setText("ID:" + userCenterEntity.getCust_id());
        // The VIP badges are shown or hidden here from the latest response.
        boolean isVip = userCenterEntity.getIs_vip() == 1 ? true : false;
        if (isVip) {
            mImgVip.setVisibility(View.VISIBLE);
            mImgLiangHao.setVisibility(View.VISIBLE);
        } else {
            mImgVip.setVisibility(View.GONE);
            mImgLiangHao.setVisibility(View.GONE);
        }
        mTvSawNums.setText("" + userCenterEntity.getSaw_nums());
        mTvFansNums.setText("" + userCenterEntity.getLoveme_nums());
        mTvFollowNums.setText("" + userCenterEntity.getLoveto_nums());
        mTvFriendsNums.setText("" + userCenterEntity.getLove_each_nums());
        // Only the exact string "1" counts as online; null, "0" or any other value gives false.
        isVideoEnable = "1".equals(userCenterEntity.getCust_video_online());
        isVoiceEnable = "1".equals(userCenterEntity.getCust_voice_online());
        // An online channel turns its switch on below, and that change consumes the flag. An
        // offline one brings no change event, so its flag is cleared here.
        if (!isVideoEnable) {
            isFirstVideoInit=false;
        }
        if (!isVoiceEnable) {
            isFirstVoiceInit=false;
        }
        //显示视频和语音是不是接单
        mSwitchVideoBtn.setChecked(isVideoEnable);
        mTvVideoDes.setText(isVideoEnable ? "视频接单中" : "视频休息中 ");
        mSwitchVoiceBtn.setChecked(isVoiceEnable);
        mTvVoiceDes.setText(isVoiceEnable ? "语音接单中" : "语音休息中 ");
        // Replaces the topic row's layout params outright, so it keeps only the full width, the
        // wrapped height and a top margin of minus 87dp converted to pixels, which pulls it up
        // over the view above.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, -DisplayUtil.dip2px(mContext, 87), 0, 0);
        mLlTopic.setLayoutParams(params);
        // The price row is made visible for both roles; only its switch and description parts
        // differ by role below.
        mLlPrice.setVisibility(View.VISIBLE);
        // Each label is the price followed by the diamond unit, with the per-minute suffix in
        // gray; for example 30 renders as "30钻石" then a gray "/分钟".
        mTvVoicePrice.setText(Html.fromHtml(userCenterEntity.getReporter_voice_price() + "钻石<font color = \"#AAAAAA\">/分钟</font>"));
        mTvVideoPrice.setText(Html.fromHtml(userCenterEntity.getReporter_video_price() + "钻石<font color = \"#AAAAAA\">/分钟</font>"));
        //按主播或普通用户切换显示内容
        if (SpConstant.isReporter()) {
            mMineExpert.setVisibility(View.GONE);
            mMineGuard.setVisibility(View.GONE);
        } else {
            // Non-reporters cannot toggle availability, so both switches and their status texts
            // are hidden and the arrow labels become plain "语音" and "视频".
            mTvVoiceDes.setVisibility(View.GONE);
            mTvVideoDes.setVisibility(View.GONE);
            mSwitchVoiceBtn.setVisibility(View.GONE);
            mSwitchVideoBtn.setVisibility(View.GONE);
            mTvVoiceArrow.setText("语音");
            mTvVideoArrow.setText("视频");
            mMineScale.setVisibility(View.GONE);
            mMineBeautySetting.setVisibility(View.GONE);
        }
        //我的钱包
        mMineWallet.setRightText("剩余" + userCenterEntity.getDiamond_nums() + "钻石");
        //设置隐身状态文字
        mMineAnonymity.setRightText("VIP专享");
        //是否弹出完善手机号码弹框,如果已经完善过了,就不再弹出来了,全局只弹一次
        if ("0".equals(userCenterEntity.getFull_mobile()) && ChatConstants.isShowFullMobile) {
            new BindPhoneDialog(mContext).show();
            //只弹一次
            ChatConstants.isShowFullMobile = false;
        }

    }

    /**
     * 是否有资格认证
     */
    private void getAuthStatus() {
        Map<String, Object> param = new HashMap<>();
        param.put("cust_id", SpConstant.getUserId());
        BaseSubscriber<AuthStatusEntity> rxSubscriber = new BaseSubscriber<AuthStatusEntity>(mContext, true) {
            @Override
            public void onResult(AuthStatusEntity authStatusEntity) {
                if (authStatusEntity == null) return;
                // Statuses 0 and 1 both open AuthRewardActivity with the response, 2 shows an
                // "already a reporter" toast, and any other value does nothing.
                int status = authStatusEntity.getStatus();
                if (status == 1) {
                    AuthRewardActivity.start(mContext, authStatusEntity);
                } else if (status == 2) {
                    ToastUtil.shortToast(mContext, "您已经是主播啦~");
                } else if (status == 0)
                        AuthRewardActivity.start(mContext, authStatusEntity);
                }


            @Override
            public void onError(ExceptionHandle.ResponseThrowable ex) {
            }
        };
        RetrofitClient.getInstance().create(AccountService.class)
                .getAuthReporterStatus( param)
                .compose(DefaultTransformer.create())
                .subscribe(rxSubscriber);
    }

    /**
     * Entry point for every refresh: from initContent, on becoming visible, and after a failed
     * price update.
     */
    private void getData() {
        String userId = SpConstant.getUserId();
        // Without a stored user id there is nothing to request, so the app is logged out and no
        // request is sent.
        if (TextUtils.isEmpty(userId)) {
            CommonUtils.loginOutApp( getActivity());
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("cust_id", userId);
        // Both roles load their data from the getReporterCenter endpoint.
        getReporterData(param);
    }

    private void getUserData(Map<String, Object> param) {
        BaseSubscriber<UserCenterEntity> rxSubscriber = new BaseSubscriber<UserCenterEntity>(mContext,false,true) {
            @Override
            public void onResult(UserCenterEntity userCenterEntity) {
                setData(userCenterEntity);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable ex) {

            }
        };
        RetrofitClient.getInstance().create(AccountService.class)
                .getUserCenter(param)
                .compose(DefaultTransformer.create())
                .subscribe(rxSubscriber);
    }



    /**
     * Posts the user id to getReporterCenter and passes the result to setData; errors are ignored,
     * so the page keeps its previous values.
     */
    private void getReporterData(Map<String, Object> param) {
        BaseSubscriber<UserCenterEntity> rxSubscriber = new BaseSubscriber<UserCenterEntity>(mContext,false,true) {
            @Override
            public void onResult(UserCenterEntity userCenterEntity) {
                setData(userCenterEntity);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable ex) {

            }
        };
        RetrofitClient.getInstance().create(AccountService.class)
                .getReporterCenter(param)
                .compose(DefaultTransformer.create())
                .subscribe(rxSubscriber);
    }

    /**
     * Binds the role-independent navigation first, then the role-specific handlers. The role is
     * read only once, at binding time.
     */
    private void initListener() {
        //个人信息
        mIvHead.setOnClickListener(v -> UserNewDetailsActivity.start(mContext, SpConstant.getUserId()));
        // The four counter blocks open the same user-list screen with a different list type each.
        mLlSawNums.setOnClickListener(v -> UserListActivity.start(mContext, UserListActivity.TYPE_VISITOR));
        mLlFansNums.setOnClickListener(v -> UserListActivity.start(mContext, UserListActivity.TYPE_BE_LOVERS));
        mLlFollowNums.setOnClickListener(v -> UserListActivity.start(mContext, UserListActivity.TYPE_MY_LOVERS));
        mLlFriendsNums.setOnClickListener(v -> UserListActivity.start(mContext, UserListActivity.TYPE_EACH_LOVERS));

        //编辑用户
        mLlEditUser.setOnClickListener(v -> startActivity(new Intent(mContext, UserEditActivity.class)));

        //vip充值
        mLlCharge.setOnClickListener(v -> {
            startActivity(new Intent(mContext, RechargeVipActivity.class));
        });

        //我的话题
        mLlTopic.setOnClickListener(v -> {
            startActivity(new Intent(mContext, TopicListActivity.class));
        });
        //语音价格点击
        mRlVoicePrice.setOnClickListener(v -> {
            selectPrice(false);
        });
        //视频价格点击
        mRlVideoPrice.setOnClickListener(v -> {
            selectPrice(true);
        });
        //我的钱包
        mMineWallet.setOnClickListener(v -> {
            startActivity(new Intent(mContext, WalletActivity.class));
        });
        //金币商城
        mMineMall.setOnClickListener(v -> {
           // The mall entry only shows an "in development" toast; the event entry below does the
           // same.
           ToastUtil.shortToast(mContext,"正在开发中");
        });
        //我的动态
        mMineDynamic.setOnClickListener(v -> {
            Intent intent = new Intent(mContext,SocietyListActivity.class);
            // Passes the current user's id so the dynamics list shows this user's own posts.
            intent.putExtra("id",SpConstant.getUserId());
            startActivity(intent);
        });
        //任务中心
        mMineTask.setOnClickListener(v -> {
            startActivity(new Intent(mContext, TaskActivity.class));
        });
        //赛事
        mMineEvent.setOnClickListener(v -> {
            ToastUtil.shortToast(mContext,"正在开发中");
        });
        mMineMakeMoney.setOnClickListener(v -> {
           startActivity(new Intent(mContext,ShareActivity.class));
        });
        //vip特权
        mMineAnonymity.setOnClickListener(v -> {
            startActivity(new Intent(mContext, SetVipActivity.class));
        });
        //我的礼物
        mMineGift.setOnClickListener(v -> {
            GiftListActivity.start( mContext,SpConstant.getUserId(),GiftListActivity.TYPE_ALL);
        });

        //在线客服
        mMineCustomer.setOnClickListener(v -> {
            // Opens a one-to-one chat with the fixed account "1001", shown under the given display
            // name.
            SessionHelper.startP2PSession(mContext, "1001", "示例官方账号");
        });
        //设置
        mMineSetting.setOnClickListener(v -> {
            // Opens settings for a result under request code 1001.
            startActivityForResult(new Intent(mContext, SettingActivity.class), 1001);
        });
        if (SpConstant.isReporter()) {
            isReporterListener();
        } else {
            isNotReporterListener();
        }
    }

    /**
     * 普通用户监听
     */
    private void isNotReporterListener() {

        mMineGuard.setOnClickListener(v -> {
            //我的守护
            UserListActivity.start(mContext,UserListActivity.TYPE_MY_FOLLOW);
        });
        //主播认证
        mMineExpert.setOnClickListener(v -> {
            getAuthStatus();
        });
        //个人中心等级说明
        mLlMineLevel.setOnClickListener(view -> {
            WebActivity.start(mContext, WebActivity.TYPE_LEVEL_MY_COMMON);
        });
    }

    /**
     * 主播监听
     */
    private void  isReporterListener(){
        //个人中心等级说明
        mLlMineLevel.setOnClickListener(view -> {
            WebActivity.start(mContext, WebActivity.TYPE_LEVEL_MEILI);
        });
        mMineScale.setOnClickListener(v -> {
            WebActivity.start(mContext,WebActivity.TYPE_LEVEL_MY_REPORTER);
        });
        //美颜设置
        mMineBeautySetting.setOnClickListener(v -> {
            faceBeauty();
        });
        //主播接单语音开关点击
        mSwitchVoiceBtn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Once the flag is cleared, each toggle sends status 1 for checked or 0 for
                // unchecked and updates the label at once, before the server replies. While the
                // flag is set, the change only clears it. For example, after a failed request the
                // rollback sets the flag again, so the rollback's own change sends nothing.
                if (!isFirstVoiceInit) {
                    setOnlineStatus(isChecked ? 1 : 0, "voice");
                    mTvVoiceDes.setText(isChecked ? "语音接单中" : "语音休息中 ");
                } else {
                    isFirstVoiceInit = false;
                }
            }
        });
        //主播接单视频开关
        mSwitchVideoBtn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (!isFirstVideoInit) {
                    setOnlineStatus(isChecked ? 1 : 0, "video");
                    mTvVideoDes.setText(isChecked ? "视频接单中" : "视频休息中 ");
                } else {
                    isFirstVideoInit = false;
                }
            }
        });
    }
    private void faceBeauty() {
        // The stored flag defaults to true when the key has never been written, so the editor
        // opens unless the flag was stored as false.
        boolean isInit = (boolean) SPUtils.get(JGApplication.getContext(), "key_ti_model_init_key", true);
        Logger.t("init:>>>>>>>>>>>>>>>>>>>" + isInit);
        if (isInit) {
            Intent intent = new Intent(mContext, EditBeautyActivity.class);
            intent.putExtra("C_Role", 1);
            // Each launch gets a channel name made of "room_" and the current time in
            // milliseconds, so repeated launches do not reuse a name.
            intent.putExtra("ecHANEL", "room_" + System.currentTimeMillis());
            startActivity(intent);
        } else {
            ToastUtil.shortToast(mContext, R.string.ti_sdk_unload_tip);
            // When the flag is false, a toast explains the state and the plugin SDK load is
            // started instead of opening the editor.
            GiftTaskUtils.getInstance().getLoadPluginSdk(mContext);
        }
    }

    /**
     * Sends one availability change for "voice" or "video". A loading dialog is shown until either
     * callback runs; it is kept in the static DialogCreator.mLoadingDialog, which this replaces.
     */
    private void setOnlineStatus(int status, String type) {
        DialogCreator.mLoadingDialog = DialogCreator.createLoadingDialog(mContext, mContext.getString(R.string.jmui_loading));
        DialogCreator.mLoadingDialog.show();
        Map<String, Object> param = new HashMap<>();
        param.put("cust_id", SpConstant.getUserId());
        param.put("status", status);
        param.put("type", type);
        BaseSubscriber<String> rxSubscriber = new BaseSubscriber<String>(mContext,false,true) {
            @Override
            public void onResult(String videoOn) {
                if (DialogCreator.mLoadingDialog != null) {
                    DialogCreator.mLoadingDialog.dismiss();
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable ex) {
                if (DialogCreator.mLoadingDialog != null) {
                    DialogCreator.mLoadingDialog.dismiss();
                }
                // On failure the switch is put back to the opposite of the requested status with
                // the matching label. For example, a failed request with status 1 unchecks the
                // switch and shows the resting text. The flag is set first so that this change is
                // not sent to the server again.
                if ("voice".equals(type)) {
                    isFirstVoiceInit = true;
                    mSwitchVoiceBtn.setChecked(status != 1);
                    mTvVoiceDes.setText(status != 1 ? "语音接单中" : "语音休息中 ");
                } else {
                    isFirstVideoInit = true;
                    mSwitchVideoBtn.setChecked(status != 1);
                    mTvVideoDes.setText(status != 1 ? "视频接单中" : "视频休息中 ");
                }
            }
        };
        RetrofitClient.getInstance().create(AccountService.class)
                .setOnlineStatus( param)
                .compose(DefaultTransformer.create())
                .subscribe(rxSubscriber);
    }


    /**
     * Offers every whole price between the two bounds that the server sent for the chosen channel,
     * then applies the one picked.
     */
    private void selectPrice(boolean isVideoPrice) {
        if (userCenterData ==null ){
            return;
        }
        List<Integer> videoPriceList = null;
        if (isVideoPrice){
            videoPriceList =  userCenterData.getVideo_price();
        }else {
            videoPriceList = userCenterData.getVoice_price();
        }
        String[] nums = null;
        // The list is read as a minimum at index 0 and a maximum at index 1. With fewer than two
        // entries, a null bound, or a maximum below the minimum, no picker is shown.
        if (videoPriceList != null && videoPriceList.size() >= 2){
            Integer startReporterVideoPrice = videoPriceList.get(0);
            Integer endReporterVideoPrice = videoPriceList.get(1);
            if (startReporterVideoPrice == null || endReporterVideoPrice == null  ){
                return;
            }
            if (endReporterVideoPrice < startReporterVideoPrice){
                return;
            }else {
                // The range includes both ends; for example, bounds 20 and 25 give six entries,
                // "20" through "25".
                nums = new String[endReporterVideoPrice-startReporterVideoPrice+1];
                for (int i = startReporterVideoPrice, j = 0 ; i<=endReporterVideoPrice; i++,j++){
                    nums[j] = ""+i;
                }
            }
        }

        if (nums == null){
            return;
        }

        if (nums != null && nums.length == 0){
            return;
        }
        // The picker shows the generated strings, and the chosen item is passed on as text.
        WheelPickerUtils.onOptionPicker(mContext,nums,new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                // The label changes before the server answers. If updatePrice fails, the page
                // is reloaded from the server.
                if (isVideoPrice){
                    mTvVideoPrice.setText(Html.fromHtml(item + "钻石<font color = \"#AAAAAA\">/分钟</font>"));
                }else {
                    mTvVoicePrice.setText(Html.fromHtml(item + "钻石<font color = \"#AAAAAA\">/分钟</font>"));
                }
                updatePrice(item,isVideoPrice);
            }
        });
    }




    /**
     * Sends the picked price as multipart text fields: the user id plus either
     * reporter_video_price or reporter_voice_price, never both. An empty price sends nothing.
     */
    private void updatePrice(String price, boolean isVideoPrice) {
        if (TextUtils.isEmpty(price)) {
            return;
        }
        Map<String, RequestBody> map = new HashMap<>();
        map.put("cust_id", Utils.convertToTxtRequestBody(SpConstant.getUserId()));
        if (isVideoPrice){
            map.put("reporter_video_price", Utils.convertToTxtRequestBody(price));
        }else {
            map.put("reporter_voice_price", Utils.convertToTxtRequestBody(price));
        }
        BaseSubscriber<String> rxSubscriber = new BaseSubscriber<String>(mContext) {
            @Override
            public void onResult(String person) {
                // Success only shows a toast, because the label was already updated when the price
                // was picked.
                ToastUtil.shortToast(mContext,"设置成功");
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable ex) {
                // Reloading the page on failure replaces the label set when the price was picked
                // with the server's current price.
                getData();
            }
        };
        RetrofitClient.getInstance().create(AccountService.class)
                .updateUser(map, null)
                .compose(DefaultTransformer.create())
                .subscribe(rxSubscriber);

    }

    public void initView() {
        // Relies on getView, so it must run after the layout exists, as it does from initContent.
        // Each cast must match the view type declared for that id in fragment_new_mine.
        View rootView = getView();
        mIvHead = (CircleImageView) rootView.findViewById(R.id.iv_head);
        mTvName = (TextView) rootView.findViewById(R.id.tv_name);
        mTvAge = (TextView) rootView.findViewById(R.id.tv_age);
        mTvNumber = (TextView) rootView.findViewById(R.id.tv_number);
        mImgVip = (ImageView) rootView.findViewById(R.id.im_vip);
        mImgLiangHao = (ImageView) rootView.findViewById(R.id.im_liang_hao);
        mLlEditUser = (LinearLayout) rootView.findViewById(R.id.ll_edit_user);
        mTvVoiceArrow = rootView.findViewById(R.id.img_voice_arrow);
        mTvVideoArrow = rootView.findViewById(R.id.img_video_arrow);
        mLlCharge = (LinearLayout) rootView.findViewById(R.id.ll_charge);
        mRlVoicePrice = (RelativeLayout) rootView.findViewById(R.id.rl_voice_price);
        mRlVideoPrice = (RelativeLayout) rootView.findViewById(R.id.rl_video_price);
        mLlSawNums = (LinearLayout) rootView.findViewById(R.id.layout_saw);
        mLlFansNums = (LinearLayout) rootView.findViewById(R.id.layout_fans);
        mLlFollowNums = (LinearLayout) rootView.findViewById(R.id.layout_follow);
        mLlFriendsNums = (LinearLayout) rootView.findViewById(R.id.layout_friend);
        mTvSawNums = (TextView) rootView.findViewById(R.id.tv_saw_nums);
        mTvFansNums = (TextView) rootView.findViewById(R.id.tv_fans_nums);
        mTvFollowNums = (TextView) rootView.findViewById(R.id.tv_follow_nums);
        mTvFriendsNums = (TextView) rootView.findViewById(R.id.tv_friend_nums);
        mLlTopic = (LinearLayout) rootView.findViewById(R.id.ll_topic);
        mLlPrice = (LinearLayout) rootView.findViewById(R.id.ll_price);
        mTvVoicePrice = (TextView) rootView.findViewById(R.id.tv_voice_price);
        mTvVideoPrice = (TextView) rootView.findViewById(R.id.tv_video_price);
        mSwitchVoiceBtn = rootView.findViewById(R.id.switch_voice_btn);
        mSwitchVideoBtn = rootView.findViewById(R.id.switch_video_btn);
        mTvVoiceDes = rootView.findViewById(R.id.tv_voice_des);
        mTvVideoDes = rootView.findViewById(R.id.tv_video_des);
        mMineWallet = rootView.findViewById(R.id.mine_wallet);
        mLlMineLevel = rootView.findViewById(R.id.ll_mine_level);
        mMineImgLevel = rootView.findViewById(R.id.img_mine_level);
        mMineMall = rootView.findViewById(R.id.mine_mall);
        mMineDynamic = rootView.findViewById(R.id.mine_dynamic);
        mMineTask = rootView.findViewById(R.id.mine_task);
        mMineEvent = rootView.findViewById(R.id.mine_event);
        mMineMakeMoney = rootView.findViewById(R.id.mine_make_money);
        mMineAnonymity = rootView.findViewById(R.id.mine_anonymity);
        mMineGift = rootView.findViewById(R.id.mine_gift);
        mMineScale = rootView.findViewById(R.id.mine_scale);
        mMineGuard = rootView.findViewById(R.id.mine_guard);
        mMineBeautySetting = rootView.findViewById(R.id.mine_beauty_setting);
        mMineExpert = rootView.findViewById(R.id.mine_expert);
        mMineCustomer = rootView.findViewById(R.id.mine_customer);
        mMineSetting = rootView.findViewById(R.id.mine_setting);

    }

}
