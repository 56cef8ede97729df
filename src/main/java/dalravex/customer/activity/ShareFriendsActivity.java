/*
 * Builds a screen that lists the current user's share records. It sizes a top banner to the screen
 * width and sets up a list whose header holds a count line, then asks the account service for the
 * records and fills the list and the count from the reply. ButterKnife fills the annotated view
 * fields and routes the share and message icons to the two click handlers, so bind must run before
 * any of those fields is read. The header's count view is looked up by hand because it lives in an
 * inflated header rather than in the activity layout.
 */
package dalravex.customer.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.luck.picture.lib.decoration.RecycleViewDivider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.adapter.ShareFriendsAdapter;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.chat.pickerimage.utils.ScreenUtil;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.ShareFriendEntity;
import dalravex.customer.http.BaseResponse;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.AccountService;
import dalravex.customer.session.SessionHelper;
import dalravex.customer.widgets.ShareDialog;

public class ShareFriendsActivity extends BaseActivity {

    @BindView(R.id.im_share_top)
    ImageView mImShareTop;
    @BindView(R.id.recy_share)
    RecyclerView mRecyView;
    @BindView(R.id.tv_no_reward)
    TextView mTvReword;

    @BindView(R.id.tv_activity_info)
    TextView mActivitRule;
    /**
     * Created in onCreate with no initial list; getSharesData later hands it the records from the
     * reply.
     */
    private ShareFriendsAdapter mAdpter;
    /**
     * Count line inside the list header. It is not bound by ButterKnife, so it is found from the
     * inflated header view.
     */
    private TextView mTvNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_friend);
        // Must run before the bound fields below are touched, since until then they are null.
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucent(this, 0);
        initTitle(true, false, "", getString(R.string.share_title_tip), false, "");
        String dataTip = getString(R.string.share_rule_tip);
        mActivitRule.setText(dataTip);
        ViewGroup.LayoutParams layoutParams = mImShareTop.getLayoutParams();
        // Height is 62/75 of the screen width, multiplied first so integer division loses less. A
        // 1080-pixel-wide screen gives 1080 * 62 = 66960, and 66960 / 75 = 892.
        layoutParams.height = ScreenUtil.screenWidth * 62 / 75;
        mImShareTop.setLayoutParams(layoutParams);
        mRecyView.setHasFixedSize(true);
        mRecyView.setLayoutManager(new LinearLayoutManager(this));
        mAdpter = new ShareFriendsAdapter(this, null);
        // Inflated against the RecyclerView without attaching it, so it gets the list's layout
        // params while the adapter decides where it goes.
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_share_head, mRecyView, false);
        mTvNumber = headerView.findViewById(R.id.tv_center_number);
        mAdpter.setHeaderView(headerView, mRecyView);
        // Adds a divider of size 1 in black between rows.
        mRecyView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL,
                1, ContextCompat.getColor(this, R.color.black)));
        mRecyView.setAdapter(mAdpter);
        // The request fires once per creation, so until the reply arrives the list shows only the
        // header.
        getSharesData();
    }

    private void getSharesData() {
        Map<String, Object> params = new HashMap<>();
        // The server selects records by the stored user id.
        params.put("cust_id", SpConstant.getUserId());
        RetrofitClient.getInstance().create(AccountService.class).getShareData(params)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<List<ShareFriendEntity>>(this, false, false) {
                    @Override
                    public void onResult(List<ShareFriendEntity> data) {

                    }

                    @Override
                    public void onResult(BaseResponse<List<ShareFriendEntity>> result) {
                        // Only a reply with code 1 updates the screen. Any other code, or a null
                        // reply, leaves the list, the empty notice and the count as they were.
                        if (result != null && result.getCode() == 1) {
                            List<ShareFriendEntity> data = result.getData();
                            String allNum = result.getAll_nums();
                            String weekNum = result.getWeek_nums();
                            boolean isEmpty = true;
                            // A null or empty list leaves the adapter as it was and shows the
                            // empty notice. INVISIBLE rather than GONE keeps the notice's space in
                            // the layout while it is hidden.
                            if (data != null && data.size() > 0) {
                                mAdpter.setDataList(data);
                                isEmpty = false;
                            }
                            mTvReword.setVisibility(isEmpty ? View.VISIBLE : View.INVISIBLE);
                            // The format string receives the weekly count first and the overall
                            // count second.
                            String number = String.format(getString(R.string.share_number_tip), weekNum, allNum);
                            mTvNumber.setText(number);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable throwable) {

                    }
                });
    }

    @OnClick(R.id.im_share_icon)
    public void onClickShare(View view) {
        new ShareDialog(mContext, false).shown();
    }

    @OnClick(R.id.im_message_icon)
    public void onClickMessage(View view) {
        // Opens a one-to-one chat with a fixed account id and display name.
        SessionHelper.startP2PSession(mContext, "1001", "示例官方账号");
    }
}
