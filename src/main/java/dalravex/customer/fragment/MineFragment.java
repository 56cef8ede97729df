/*
 * Drives the "mine" tab. It first paints name, avatar, id, VIP badge and gender from values cached
 * in SpConstant, then fetches the user-centre record and overwrites them along with counters and
 * balances. The fetch runs in onInit and again in onCurrent, so each return to the tab refreshes
 * it. mContext comes from onAttach and every method uses it, so onAttach must precede onInit.
 * onClick routes each bound view to a screen, a web page, a chat session or an authentication
 * status request.
 */
package dalravex.customer.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.activity.AuthRewardActivity;
import dalravex.customer.activity.BandPhoneActivity;
import dalravex.customer.activity.GiftListActivity;
import dalravex.customer.activity.IntegrationListActivity;
import dalravex.customer.activity.RechargeDiamondActivity;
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
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.constant.ChatConstants;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.AuthStatusEntity;
import dalravex.customer.entity.UserCenterEntity;
import dalravex.customer.fragment.nim.MainTabFragment;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.AccountService;
import dalravex.customer.nim.MainTab;
import dalravex.customer.session.SessionHelper;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.widgets.BindPhoneDialog;

public class MineFragment extends MainTabFragment implements View.OnClickListener {

    private Context mContext;
    @BindView(R.id.iv_head)
    CircleImageView mIvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_number)
    TextView mTvNumber;
    @BindView(R.id.iv_gender)
    ImageView mIvGender;
    @BindView(R.id.iv_vip)
    ImageView mIvVip;
    @BindView(R.id.tv_encharge)
    TextView mTvEncharge;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_balance_stone)
    TextView mTvBalanceStone;
    @BindView(R.id.tv_balance_integration)
    TextView mTvBalanceIntegration;
    @BindView(R.id.tv_integration_detail)
    TextView mTvIntegrationDetail;
    @BindView(R.id.tv_vip_time)
    TextView mTvVipTime;
    @BindView(R.id.tv_vip_center)
    TextView mTvVipCenter;
    @BindView(R.id.tv_task)
    TextView mTvTask;
    @BindView(R.id.tv_wallet)
    TextView mTvWallet;
    @BindView(R.id.tv_sign)
    TextView mTvSign;
    @BindView(R.id.tv_share)
    TextView mTvShare;
    @BindView(R.id.tv_mycircle)
    TextView mTvCircle;
    @BindView(R.id.tv_gift_receive)
    TextView mTvGiftReceive;
    @BindView(R.id.tv_tobe_reporter)
    TextView mTvReporter;
    @BindView(R.id.tv_mylevel)
    TextView mTvMylevel;
    @BindView(R.id.tv_feedback)
    TextView mTvFeedback;
    @BindView(R.id.tv_band_phone)
    TextView mTvBand;
    @BindView(R.id.tv_setting)
    TextView mTvSetting;

    @BindView(R.id.tv_view_nums)
    TextView mTvViewNums;
    @BindView(R.id.tv_fav_nums)
    TextView mTvFavNums;
    @BindView(R.id.tv_myfav)
    TextView mTvMyFav;
    @BindView(R.id.tv_both)
    TextView mTvFavBoth;
    @BindView(R.id.tv_my_follow)
    TextView mTvFllow;
    @BindView(R.id.iv_edit)
    ImageView mIvEdit;
    @BindView(R.id.layout_viewers)
    View mLayoutViewers;
    @BindView(R.id.layout_fans)
    View mLayoutFans;
    @BindView(R.id.layout_myfav)
    View mLayoutMyFav;
    @BindView(R.id.layout_fav_both)
    View mLayoutFavBoth;
    @BindView(R.id.tv_customer_service)
    TextView mCustomerService;

    /**
     * Registers the container id of the MY tab before the fragment is shown.
     */
    public MineFragment() {
        setContainerId(MainTab.MY.layoutId);
    }

    @Override
    protected void onInit() {
        // Binding must come first because initView and initListener read the bound fields; getView
        // must be non-null at this point.
        ButterKnife.bind(this, getView());
        initView();
        initListener();
        getCenterData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the fragment's lifetime; Glide, ContextCompat and every start call below use
        // it.
        mContext = context;
    }

    /**
     * Called when this tab becomes current; refetching here keeps balances and counters current
     * after visits to other screens.
     */
    @Override
    public void onCurrent() {
        super.onCurrent();
        getCenterData();
    }

    public void initView() {
        // Shows cached values right away, so the header is filled before getCenterData returns;
        // setData later replaces them.
        Glide.with(mContext).load(SpConstant.getUserHead()).into(mIvHead);
        // VIP users get the name in orgin_color and others in white. The VIP badge is made
        // invisible rather than gone, so it keeps its space in the layout.
        int color = SpConstant.isVip() ? R.color.orgin_color : R.color.white;
        mTvName.setTextColor(ContextCompat.getColor(mContext, color));
        mTvName.setText(SpConstant.getUserName());
        mTvNumber.setText("ID: " + SpConstant.getUserId());
        mIvVip.setVisibility(SpConstant.isVip() ? View.VISIBLE : View.INVISIBLE);
        mIvGender.setImageResource(SpConstant.isFemale() ? R.drawable.icon_gender_female : R.drawable.icon_gender_male);
    }

    protected void initListener() {
        // Every view registered here is routed to onClick, so a view added here needs a matching
        // case there; a view without a case does nothing.
        mIvVip.setOnClickListener(this);
        mIvEdit.setOnClickListener(this);
        mLayoutViewers.setOnClickListener(this);
        mLayoutFans.setOnClickListener(this);
        mLayoutMyFav.setOnClickListener(this);
        mLayoutFavBoth.setOnClickListener(this);
        mTvEncharge.setOnClickListener(this);
        mTvIntegrationDetail.setOnClickListener(this);
        mTvVipCenter.setOnClickListener(this);
        mTvTask.setOnClickListener(this);
        mTvWallet.setOnClickListener(this);
        mTvSign.setOnClickListener(this);
        mTvShare.setOnClickListener(this);
        mTvCircle.setOnClickListener(this);
        mTvGiftReceive.setOnClickListener(this);
        mTvReporter.setOnClickListener(this);
        mTvMylevel.setOnClickListener(this);
        mTvFeedback.setOnClickListener(this);
        mTvBand.setOnClickListener(this);
        mTvSetting.setOnClickListener(this);
        mTvFllow.setOnClickListener(this);
        mIvHead.setOnClickListener(this);
        mCustomerService.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the circle case uses this intent; the other cases build their own or call static
        // start helpers.
        Intent intent = new Intent();
        switch (v.getId()) {
            // Opens the current user's own details page.
            case R.id.iv_head:
                UserNewDetailsActivity.start(mContext, SpConstant.getUserId());
                break;
            case R.id.iv_edit:
                startActivity(new Intent(mContext, UserEditActivity.class));
                break;
            case R.id.tv_encharge:
                startActivity(new Intent(mContext, RechargeDiamondActivity.class));
                break;
            // Both the VIP badge and the VIP-centre row open the same recharge screen.
            case R.id.iv_vip:
                startActivity(new Intent(mContext, RechargeVipActivity.class));
                break;
            case R.id.tv_integration_detail:
                startActivity(new Intent(mContext, IntegrationListActivity.class));
                break;
            case R.id.tv_vip_center:
                startActivity(new Intent(mContext, RechargeVipActivity.class));
                break;
            case R.id.tv_task:
                startActivity(new Intent(mContext, TaskActivity.class));
                break;
            case R.id.tv_wallet:
                startActivity(new Intent(mContext, WalletActivity.class));
                break;
            case R.id.tv_sign:
                WebActivity.start(mContext, WebActivity.TYPE_SIGN);
                break;
            case R.id.tv_share:
                startActivity(new Intent(mContext, ShareActivity.class));
                break;
            case R.id.tv_mycircle:
                //我的圈子
                intent.setClass(mContext, SocietyListActivity.class);
                // Passes the current user's id as "id" to the circle list.
                intent.putExtra("id", SpConstant.getUserId());
                startActivity(intent);
                break;
            case R.id.tv_gift_receive:
                GiftListActivity.start(mContext, SpConstant.getUserId(), GiftListActivity.TYPE_RECEIVE);
                break;
            case R.id.tv_tobe_reporter:
                getAuthStatus();
                break;
            case R.id.tv_mylevel:
                WebActivity.start(mContext, WebActivity.TYPE_LEVEL_MY_COMMON);
                break;
            case R.id.tv_feedback:
                startActivity(new Intent(mContext, SuggestionActivity.class));
                break;
            case R.id.tv_band_phone:
                startActivity(new Intent(mContext, BandPhoneActivity.class));
                break;
            case R.id.tv_setting:
                // Started for a result with request code 1001, so the result comes back to this
                // fragment's onActivityResult.
                startActivityForResult(new Intent(mContext, SettingActivity.class),
                        1001);
                break;
            // The four counter blocks and the follow row all open UserListActivity, differing only
            // in the type constant.
            case R.id.layout_viewers:
                UserListActivity.start(mContext, UserListActivity.TYPE_VISITOR);
                break;
            case R.id.layout_fans:
                UserListActivity.start(mContext, UserListActivity.TYPE_BE_LOVERS);
                break;
            case R.id.layout_myfav:
                UserListActivity.start(mContext, UserListActivity.TYPE_MY_LOVERS);
                break;
            case R.id.layout_fav_both:
                UserListActivity.start(mContext, UserListActivity.TYPE_EACH_LOVERS);
                break;
            case R.id.tv_my_follow:
                UserListActivity.start(mContext, UserListActivity.TYPE_MY_FOLLOW);
                break;
            case R.id.tv_customer_service:
                // Opens a one-to-one chat with the fixed account "1001", shown under a fixed
                // display name.
                SessionHelper.startP2PSession(mContext, "1001", "心氧官方账号");
                break;
        }
    }

    private void setData(UserCenterEntity data) {
        // A null record leaves the cached header as it is.
        if (data == null)
            return;
        // The record is saved before the header is painted. Name colour and gender icon are then
        // read back from SpConstant, while the VIP badge uses getIs_vip directly: 1 shows it, and
        // any other value hides it.
        SpConstant.saveUser(mContext, data);
        mIvVip.setVisibility(data.getIs_vip() == 1 ? View.VISIBLE : View.INVISIBLE);
        Glide.with(mContext).load(data.getCust_img()).into(mIvHead);
        int color = SpConstant.isVip() ? R.color.orgin_color : R.color.white;
        mTvName.setTextColor(ContextCompat.getColor(mContext, color));
        mTvName.setText(data.getNickname());
        mIvGender.setImageResource(SpConstant.isFemale() ? R.drawable.icon_gender_female : R.drawable.icon_gender_male);
        // String concatenation turns each value into text; if these getters return int, passing
        // them directly would pick TextView.setText(int), which expects a string resource id.
        mTvMoney.setText(data.getRich_level() + "");
        mTvViewNums.setText(data.getSaw_nums() + "");
        mTvFavNums.setText(data.getLoveme_nums() + "");
        mTvMyFav.setText(data.getLoveto_nums() + "");
        mTvFavBoth.setText(data.getLove_each_nums() + "");
        mTvBalanceStone.setText(data.getDiamond_nums() + "");
        mTvBalanceIntegration.setText(data.getScore_nums() + "");
        mTvVipTime.setText(data.getCust_vip_at());
        // The bind-phone dialog opens when full_mobile is "0" and the shared flag is still set;
        // clearing the flag stops later refreshes from showing it again.
        if ("0".equals(data.getFull_mobile()) && ChatConstants.isShowFullMobile) {
            new BindPhoneDialog(mContext).show();
            ChatConstants.isShowFullMobile = false;
        }
    }

    /**
     * Sends the current user id to getAuthReporterStatus. Status 0 or 1 opens AuthRewardActivity
     * with the returned entity, status 2 shows a toast, and any other status or a null body does
     * nothing; errors are ignored.
     */
    private void getAuthStatus() {
        Map<String, Object> params = new HashMap<>();
        params.put("cust_id", SpConstant.getUserId());
        RetrofitClient.getInstance()
            .create(AccountService.class)
            .getAuthReporterStatus(params)
            .compose(DefaultTransformer.create())
            .subscribe(new BaseSubscriber<AuthStatusEntity>(mContext, true) {
                @Override
                public void onResult(AuthStatusEntity value) {
                    if (value == null) {
                        return;
                    }
                    int status = value.getStatus();
                    if (status == 1) {
                        AuthRewardActivity.start(mContext, value);
                    } else if (status == 2) {
                        ToastUtil.shortToast(mContext, "您已经是主播啦~");
                    } else if (status == 0) {
                        AuthRewardActivity.start(mContext, value);
                    }
                }

                @Override
                public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {

                }
            });
    }

    private void getCenterData() {
        // An empty stored user id logs the app out and skips the request, since the query needs
        // cust_id.
        String custId = SpConstant.getUserId();
        if (TextUtils.isEmpty(custId)) {
            CommonUtils.loginOutApp(getActivity());
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("cust_id", custId);
        RetrofitClient.getInstance()
            .create(AccountService.class)
            .getUserCenter(params)
            .compose(DefaultTransformer.create())
            .subscribe(new BaseSubscriber<UserCenterEntity>(mContext, false, true) {
                @Override
                public void onResult(UserCenterEntity value) {
                    setData(value);
                }

                // A failed fetch does nothing, so the header keeps showing the last values
                // painted.
                @Override
                public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {

                }
            });
    }

}
