/*
 * Shows the "my" tab for a user who takes paid video and voice calls: their profile, level
 * progress, counters, per-minute prices and two online switches. onInit binds the views, fills
 * them from SpConstant's saved values, then loads the user centre from the server; setData
 * repaints everything from that response and keeps it in mCenterData. Toggling a switch posts the
 * new online status, and picking a price from the wheel posts it through updateUser. The price
 * flow reads and updates mCenterData, so it does nothing until a non-null response has arrived.
 * Other taps open activities, web pages, a chat session or the beauty editor.
 */
package dalravex.customer.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.bumptech.glide.Glide;
import com.suke.widget.SwitchButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import dalravex.customer.R;
import dalravex.customer.activity.CashAltActivity;
import dalravex.customer.activity.GiftListActivity;
import dalravex.customer.activity.IntegrationListActivity;
import dalravex.customer.activity.RechargeVipActivity;
import dalravex.customer.activity.SettingActivity;
import dalravex.customer.activity.ShareActivity;
import dalravex.customer.activity.SocietyListActivity;
import dalravex.customer.activity.SuggestionActivity;
import dalravex.customer.activity.TaskActivity;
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
import dalravex.customer.entity.UserCenterEntity;
import dalravex.customer.fragment.nim.MainTabFragment;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.Utils;
import dalravex.customer.http.service.AccountService;
import dalravex.customer.nim.MainTab;
import dalravex.customer.session.SessionHelper;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.GiftTaskUtils;
import dalravex.customer.utils.Logger;
import dalravex.customer.utils.WheelPickerUtils;
import dalravex.customer.widgets.BindPhoneDialog;

public class MineReporterFragment extends MainTabFragment {
    @BindView(R.id.switch_btn)
    SwitchButton mSwitchVideoOnline;
    @BindView(R.id.tv_status_name)
    TextView mTvStatusName;
    @BindView(R.id.tv_video_tip)
    TextView mTvVideoStatusTip;
    @BindView(R.id.tv_vioce_tip)
    TextView mTvVoiceStatusTip;
    @BindView(R.id.iv_vip)
    ImageView mIvVip;
    @BindView(R.id.iv_head)
    CircleImageView mIvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_cardid)
    TextView mTvNumber;
    @BindView(R.id.tv_level)
    TextView mTvLevel;
    @BindView(R.id.tv_guide_content)
    TextView mTvGuideContent;
    @BindView(R.id.iv_gender)
    ImageView mIvGender;
    @BindView(R.id.tv_score)
    TextView mTvScore;
    @BindView(R.id.tv_stone)
    TextView mTvStone;
    @BindView(R.id.tv_focus_num)
    TextView mTvStar;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_dynamic_nums)
    TextView mTvDynamicNum;
    @BindView(R.id.tv_fav_nums)
    TextView mTvFavNum;
    @BindView(R.id.tv_fans_nums)
    TextView mTvFansNum;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_level_text)
    TextView mTvLevelText;
    @BindView(R.id.tv_level_need)
    TextView mTvLevelNeed;
    @BindView(R.id.tv_video_price)
    TextView mTvVideoPrice;
    @BindView(R.id.tv_voice_price)
    TextView mTvVoicePrice;
    @BindView(R.id.tv_mylevel)
    TextView mTvMylevel;
    @BindView(R.id.switch_vioce_btn)
    SwitchButton mSwitchVioceOnline;
    @BindView(R.id.tv_vioce_name)
    TextView mTvStatusVoiceName;

    /**
     * Set in onAttach, so it is null until the fragment is attached, and every view method below
     * uses it.
     */
    private Context mContext;
    private Dialog mLoadingDialog;
    /**
     * Last user-centre response, or null before one arrives or after a null one; selectPrice needs
     * it for the price range and updatePrice for the rollback value.
     */
    private UserCenterEntity mCenterData;
    /**
     * True until the video switch's first change event has been swallowed or setData clears it;
     * while true, a change sends no request.
     */
    private boolean isFirstVideoInit = true;
    /**
     * Same rule as isFirstVideoInit, for the voice switch.
     */
    private boolean isFirstVioceInit = true;

    @BindView(R.id.tv_vip_time)
    TextView mTvVipTime;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Registers the layout of the MY tab as this fragment's container before the tab host attaches
     * it.
     */
    public MineReporterFragment() {
        this.setContainerId(MainTab.MY.layoutId);
    }

    /**
     * Order matters: views must be bound before initView touches them, and cached values are shown
     * first so the page is filled while getCenterData waits for the server.
     */
    @Override
    protected void onInit() {
        ButterKnife.bind(this, getView());
        initView();
        getCenterData();
    }

    /**
     * Fills the header only from values already saved in SpConstant; counters, prices and switch
     * states stay as laid out until setData runs.
     */
    protected void initView() {
        mIvVip.setVisibility(SpConstant.isVip() ? View.VISIBLE : View.INVISIBLE);
        Glide.with(mContext).load(SpConstant.getUserHead()).into(mIvHead);
        mTvName.setText(SpConstant.getUserName());
        mTvNumber.setText("ID: " + SpConstant.getUserId());
        mIvVip.setVisibility(SpConstant.isVip() ? View.VISIBLE : View.INVISIBLE);
        mIvGender.setImageResource(SpConstant.isFemale() ? R.drawable.icon_gender_female : R.drawable.icon_gender_male);

        // Posts 1 or 0 with type "video" only when the flag is already false, so the first change
        // event after the listener is attached is consumed without a request.
        mSwitchVideoOnline.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (!isFirstVideoInit) {
                    setOnlineStatus(isChecked ? 1 : 0, "video");
                    mTvStatusName.setText(isChecked ? "视频接单中" : "视频休息中 ");
                } else {
                    isFirstVideoInit = false;
                }
            }
        });

        // Mirrors the video listener for the voice switch, posting with type "voice".
        mSwitchVioceOnline.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (!isFirstVioceInit) {
                    setOnlineStatus(isChecked ? 1 : 0, "voice");
                    mTvStatusVoiceName.setText(isChecked ? "语音接单中" : "语音休息中 ");
                } else {
                    isFirstVioceInit = false;
                }
            }
        });
    }

    /**
     * status is 1 for on and 0 for off, and type is "video" or "voice". Each call replaces
     * mLoadingDialog, and its callbacks dismiss the dialog that this call showed.
     */
    private void setOnlineStatus(int isOnline, String type) {
        mLoadingDialog = DialogCreator.createLoadingDialog(mContext, mContext.getString(R.string.jmui_loading));
        mLoadingDialog.show();
        final Dialog loadingDialog = mLoadingDialog;
        // The status request carries three fields: cust_id from SpConstant, status as 1 or 0, and
        // the type string.
        Map<String, Object> map = new HashMap<>();
        map.put("cust_id", SpConstant.getUserId());
        map.put("status", isOnline);
        map.put("type", type);
        RetrofitClient.getInstance()
                .create(AccountService.class)
                .setOnlineStatus(map)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<String>(mContext, false, true) {
                    @Override
                    public void onResult(String info) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable error) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * An empty saved user id means no session, so the app logs out and no request is sent.
     */
    private void getCenterData() {
        if (TextUtils.isEmpty(SpConstant.getUserId())) {
            CommonUtils.loginOutApp(getActivity());
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("cust_id", SpConstant.getUserId());
        RetrofitClient.getInstance()
                .create(AccountService.class)
                .getReporterCenter(map)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<UserCenterEntity>(mContext, false, true) {
                    @Override
                    public void onResult(UserCenterEntity info) {
                        setData(info);
                    }

                    // Errors are ignored, so the page keeps the cached values that initView showed
                    // and mCenterData stays as it was.
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable error) {

                    }
                });
    }

    /**
     * mCenterData is assigned before the null check, so a null response also clears it and
     * disables price picking.
     */
    private void setData(UserCenterEntity userCenterEntity) {
        mCenterData = userCenterEntity;
        if (userCenterEntity == null) {
            return;
        }
        // saveUser runs before the SpConstant reads below, so the name colour and gender icon
        // follow what it stored rather than the values initView used.
        SpConstant.saveUser(mContext, userCenterEntity);

        mIvVip.setVisibility(userCenterEntity.getIs_vip() == 1 ? View.VISIBLE : View.INVISIBLE);
        Glide.with(mContext).load(userCenterEntity.getCust_img()).into(mIvHead);
        int colorId = SpConstant.isVip() ? R.color.orgin_color : R.color.white;
        mTvName.setTextColor(ContextCompat.getColor(mContext, colorId));
        mTvName.setText(userCenterEntity.getNickname());
        mIvGender.setImageResource(SpConstant.isFemale() ? R.drawable.icon_gender_female : R.drawable.icon_gender_male);

        // The same score level fills three labels, with prefixes "LV", "LV" and "LEV".
        mTvLevel.setText("LV" + userCenterEntity.getScore_level());
        mTvLevelText.setText("LV" + userCenterEntity.getScore_level());
        // need_level_tip is a format string that receives the score still missing for the next
        // level.
        String tip = String.format(getString(R.string.need_level_tip),userCenterEntity.getLeft_score());
        mTvLevelNeed.setText(tip);
        // The cast to int drops any fraction, so a percent of 45.9 shows as 45 on the bar.
        mProgressBar.setProgress((int) userCenterEntity.getPercent_level());
        mTvScore.setText("积分：" + userCenterEntity.getScore_nums());
        mTvStone.setText("钻石：" + userCenterEntity.getDiamond_nums());
        // Empty-string concatenation turns the numeric counters into text for setText.
        mTvStar.setText("" + userCenterEntity.getMeili_level());
        mTvMoney.setText("" + userCenterEntity.getRich_level());
        mTvDynamicNum.setText("" + userCenterEntity.getForum_nums());
        mTvFavNum.setText("" + userCenterEntity.getLoveto_nums());
        mTvFansNum.setText("" + userCenterEntity.getLoveme_nums());
        mTvVoicePrice.setText(userCenterEntity.getReporter_voice_price() + "钻石/分钟");
        mTvVideoPrice.setText(userCenterEntity.getReporter_video_price() + "钻石/分钟");
        mTvMylevel.setText("LEV" +  userCenterEntity.getScore_level());

        // Online flags arrive as strings and only "1" counts as on; null or any other value reads
        // as off, since "1".equals(null) is false.
        boolean isOnline = "1".equals(userCenterEntity.getCust_video_online());
        boolean isOnlineVioce = "1".equals(userCenterEntity.getCust_voice_online());

        // These status flags decide what is shown: when a status is "1" its switch is visible and
        // its tip hidden, otherwise the tip replaces the switch.
        boolean isVideo = "1".equals(userCenterEntity.getVideo_status());
        boolean isVioce = "1".equals(userCenterEntity.getVoice_status());

        mTvVideoStatusTip.setVisibility(isVideo ? View.GONE : View.VISIBLE);
        mTvVoiceStatusTip.setVisibility(isVioce ? View.GONE : View.VISIBLE);
        mSwitchVideoOnline.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        mSwitchVioceOnline.setVisibility(isVioce ? View.VISIBLE : View.GONE);

        // The flags are cleared here, so a callback raised by the setChecked call below posts the
        // status the server reported, and no later toggle by the user is skipped.
        isFirstVideoInit = false;
        isFirstVioceInit = false;
        mSwitchVideoOnline.setChecked(isOnline);
        mTvStatusName.setText(isOnline ? "视频接单中" : "视频休息中 ");

        // Same as the video switch: any change event here now posts a voice status request.
        mSwitchVioceOnline.setChecked(isOnlineVioce);
        mTvStatusVoiceName.setText(isOnlineVioce ? "语音接单中" : "语音休息中 ");

        mTvVipTime.setText(userCenterEntity.getCust_vip_at());

        // The bind-phone dialog opens only when full_mobile is "0" and the shared flag is still
        // set; clearing the flag keeps later loads from opening it again.
        if("0".equals(userCenterEntity.getFull_mobile()) && ChatConstants.isShowFullMobile){
            BindPhoneDialog bindPhoneDialog = new BindPhoneDialog(mContext);
            bindPhoneDialog.show();
            ChatConstants.isShowFullMobile = false;
        }

    }

    @OnClick({R.id.iv_head, R.id.iv_setting, R.id.iv_vip, R.id.layout_alt_cash, R.id.layout_circle,
            R.id.layout_customer_service, R.id.layout_fans, R.id.layout_fav, R.id.layout_feedback,
            R.id.layout_gift, R.id.layout_integration_level, R.id.layout_share, R.id.layout_wallet,
            R.id.layout_viewers, R.id.layout_video_price, R.id.layout_voice_price, R.id.layout_meililevel,
            R.id.tv_cardid, R.id.tv_focus_num, R.id.tv_money, R.id.layout_faceBeauty,R.id.layout_task, R.id.layout_mylevel})
    public void onClickView(View view) {
        // Each id maps to one destination; the settings screen is opened for result with request
        // code 1001, and the two price rows go to the picker instead of a new screen.
        switch (view.getId()) {
            case R.id.iv_head:
                UserNewDetailsActivity.start(mContext, SpConstant.getUserId());
                break;
            case R.id.iv_setting:
                startActivityForResult(new Intent(mContext, SettingActivity.class), 1001);
                break;
            case R.id.iv_vip:
                startActivity(new Intent(mContext, RechargeVipActivity.class));
                break;
            case R.id.layout_alt_cash:
                startActivity(new Intent(mContext, CashAltActivity.class));
                break;
            case R.id.layout_circle:
                Intent intent = new Intent(mContext, SocietyListActivity.class);
                intent.putExtra("id", SpConstant.getUserId());
                startActivity(intent);
                break;
            case R.id.layout_customer_service:
                // Opens a one-to-one chat with the fixed account id "1001" under the given title.
                SessionHelper.startP2PSession(mContext, "1001", "云帆官方账号");
                break;
            case R.id.layout_fans:
                UserListActivity.start(mContext, UserListActivity.TYPE_BE_LOVERS);
                break;
            case R.id.layout_fav:
                UserListActivity.start(mContext, UserListActivity.TYPE_MY_LOVERS);
                break;
            case R.id.layout_feedback:
                startActivity(new Intent(mContext, SuggestionActivity.class));
                break;
            case R.id.layout_gift:
                GiftListActivity.start(mContext, SpConstant.getUserId(), GiftListActivity.TYPE_ALL);
                break;
            case R.id.layout_integration_level:
                startActivity(new Intent(mContext, IntegrationListActivity.class));
                break;
            case R.id.layout_share:
                startActivity(new Intent(mContext, ShareActivity.class));
                break;
            case R.id.layout_wallet:
                startActivity(new Intent(mContext, WalletActivity.class));
                break;
            case R.id.layout_video_price:
                selectPrice(true);
                break;
            case R.id.layout_voice_price:
                selectPrice(false);
                break;
            case R.id.layout_viewers:
                UserListActivity.start(mContext, UserListActivity.TYPE_VISITOR);
                break;
            case R.id.layout_meililevel:
                WebActivity.start(mContext, WebActivity.TYPE_LEVEL_MEILI);
                break;
            case R.id.layout_mylevel:
                WebActivity.start(mContext, WebActivity.TYPE_LEVEL_MY_REPORTER);
                break;
            case R.id.tv_cardid:
                startActivity(new Intent(mContext, UserEditActivity.class));
                break;
            case R.id.tv_money:
                // Both level entries pass a null second argument and their own page title.
                WebActivity.start(mContext, WebActivity.TYPE_LEVEL_MY_COMMON, null, "豪气等级");
                break;
            case R.id.tv_focus_num:
                WebActivity.start(mContext, WebActivity.TYPE_LEVEL_MEILI, null, "魅力等级");
                break;
            case R.id.layout_faceBeauty:
                faceBuaty();
                break;
            case R.id.layout_task:
                startActivity(new Intent(mContext, TaskActivity.class));
                break;
        }
    }


    /**
     * The init flag defaults to true when the key is missing, so the editor opens unless the flag
     * has been stored as false.
     */
    public void faceBuaty() {
        boolean isTiModelInit = (Boolean) SPUtils.get(JGApplication.getContext(), "key_ti_model_init_key", true);
        Logger.t("init:>>>>>>>>>>>>>>>>>>>" + isTiModelInit);
        if (isTiModelInit) {
            Intent i = new Intent(mContext, EditBeautyActivity.class);
            // The editor gets role 1 and a channel name of "room_" plus the current time in
            // milliseconds, so each launch uses a new name.
            i.putExtra("C_Role", 1);
            i.putExtra("ecHANEL", "room_" + System.currentTimeMillis());
            startActivity(i);
        } else {
            ToastUtil.shortToast(mContext, R.string.ti_sdk_unload_tip);
            GiftTaskUtils.getInstance().getLoadPluginSdk(mContext);
        }
    }

    /**
     * Builds the wheel items from the stored range for the chosen call type and exits silently
     * when there is no data or no valid range.
     */
    private void selectPrice(final boolean isVideo) {
        if (mCenterData == null) {
            return;
        }
        String[] ary = null;
        List<Integer> prices;
        if (isVideo) {
            prices = mCenterData.getVideo_price();
        } else {
            prices = mCenterData.getVoice_price();
        }
        // the price list holds the allowed range as [min, max]
        if (prices != null && prices.size() >= 2) {
            // Both bounds must be non-null and max must not be below min, otherwise no picker is
            // shown.
            Integer min = prices.get(0);
            Integer max = prices.get(1);
            if (min == null || max == null) {
                return;
            }
            if (max < min) {
                return;
            }
            // The array holds every whole number from min to max inclusive; for min 10 and max 12
            // its length is 12 - 10 + 1 = 3 and it holds "10", "11", "12".
            ary = new String[max - min + 1];
            int k = 0;
            for (int i = min; i <= max; i++) {
                ary[k] = i + "";
                k++;
            }
        }
        // ary stays null when the list is missing or has fewer than two entries.
        if (ary == null) {
            return;
        }
        if (ary != null && ary.length == 0) {
            return;
        }

        WheelPickerUtils.onOptionPicker(mContext, ary, new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                // The label changes as soon as an item is picked, before the request finishes, and
                // is set back to the loaded price if the request fails.
                if (isVideo) {
                    mTvVideoPrice.setText(item + "钻石/分钟");
                } else {
                    mTvVoicePrice.setText(item + "钻石/分钟");
                }
                updatePrice(item, isVideo);
            }
        });
    }

    /**
     * The price is sent as a multipart text field next to cust_id, and only the field for the
     * chosen call type is included.
     */
    private void updatePrice(String price, final boolean isVideo) {
        if (TextUtils.isEmpty(price)) {
            return;
        }
        Map<String, RequestBody> paramsMap = new HashMap<>();
        paramsMap.put("cust_id", Utils.convertToTxtRequestBody(SpConstant.getUserId()));
        if (isVideo) {
            paramsMap.put("reporter_video_price", Utils.convertToTxtRequestBody(price));
        } else {
            paramsMap.put("reporter_voice_price", Utils.convertToTxtRequestBody(price));
        }
        RetrofitClient.getInstance()
                .create(AccountService.class)
                .updateUser(paramsMap, null)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<String>(mContext) {
                    @Override
                    public void onResult(String data) {
                        if (mCenterData != null) {
                            if (isVideo) {
                                mCenterData.setReporter_video_price(Integer.parseInt(price));
                            } else {
                                mCenterData.setReporter_voice_price(Integer.parseInt(price));
                            }
                        }
                        ToastUtil.shortToast(mContext, "设置成功");
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable error) {
                        if (mCenterData == null) {
                            return;
                        }
                        if (isVideo) {
                            mTvVideoPrice.setText(mCenterData.getReporter_video_price() + "钻石/分钟");
                        } else {
                            mTvVoicePrice.setText(mCenterData.getReporter_voice_price() + "钻石/分钟");
                        }
                    }
                });
    }

    @Override
    public void onCurrent() {
        super.onCurrent();
    }
}
