/*
 * Shows one group member's nickname and mute state and lets the viewer mute or unmute that member,
 * remove them from the group, or open the nickname editor. onCreate reads the member id
 * ("other_id"), group number ("id") and "mode" flag from the launching intent, then getData
 * fetches the member record to fill the nickname label and the isBanned flag. Clicks on the three
 * bound views all arrive in onClickView, which sends them to the mute dialog, the removal request
 * or the nickname editor. isBanned is shared by getData, the dialog's single option and
 * setBannedMember, which keeps the label and the offered action in step.
 */
package dalravex.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.netease.nim.uikit.business.team.activity.AdvancedTeamNicknameActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.chat.utils.imagepicker.SelectDialog;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.TeamMemberEntity;
import dalravex.customer.http.BaseResponse;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.TeamGroupService;

/**
 * 群成员设置：修改群成员，群成员禁言，群成员踢出组
 */

public class TeamMemberSettingActivity extends BaseActivity {

    @BindView(R.id.tv_nick_right_tip)
    TextView mTvNickName;

    @BindView(R.id.tv_banned_right_tip)
    TextView mTvBannedTip;

    @BindView(R.id.tv_ok_btn)
    Button mCommitnBtn;
    /**
     * Group number and member id come from the intent; every request below sends them, so they
     * must be set before getData runs in onCreate.
     */
    private String groupNumber;
    private String mUserId;

    private boolean mIsAdmin;//判断当前用户是否是管理员

    private boolean isBanned;//是否禁言

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_member_set);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucent(this,0);//设置状态栏透明
        mIsAdmin = getIntent().getBooleanExtra("mode", false);
        mUserId = getIntent().getStringExtra("other_id");
        groupNumber = getIntent().getStringExtra("id");
        initTitle(true,false,"","群员设置",false,"");
        getData(true,"");
    }

    /**
     * 展示对话框
     */
    public void showBannedDialog() {
        List<String> data=new ArrayList<>();
        // The dialog holds one option whose label depends on isBanned: "解除禁言" when the member is
        // muted, "禁言" otherwise. Either way, position 0 leads to setBannedMember.
        data.add(isBanned?"解除禁言":"禁言");
        SelectDialog dialog=new SelectDialog(TeamMemberSettingActivity.this, R.style.transparentFrameWindowStyle,
                new SelectDialog.SelectDialogListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (position==0){
                            setBannedMember();
                        }
                    }
                },data,"");
        dialog.setIsMathWidth(true);
        dialog.show();
    }

    /**
     * Sends the mute change for mUserId in groupNumber, with the logged-in user as login_cust_id.
     * The parameters, including setfobd "1", are the same whether the dialog offered muting or
     * unmuting. The server message is toasted for every non-null response.
     */
    private void setBannedMember() {
        Map<String,Object> mPramer=new HashMap<>();
        mPramer.put("login_cust_id", SpConstant.getUserId());
        mPramer.put("cust_id",mUserId);
        mPramer.put("setfobd","1");
        mPramer.put("group_number",groupNumber);
        RetrofitClient.getInstance().create(TeamGroupService.class).setBannedData(mPramer)
                .compose(DefaultTransformer.<Object>create())
                .subscribe(new BaseSubscriber<Object>(mContext,true,false) {
                    @Override
                    public void onResult(BaseResponse<Object> object) {
                        super.onResult(object);
                        if (object!=null){
                            ToastUtil.shortToast(mContext,object.getMsg());
                            // isBanned is inverted only when the response code is 1. The label
                            // then follows this local flag, not a fresh read from the server.
                            if(object.getCode()==1){
                                isBanned = !isBanned;
                                setTextViewBannedText();
                            }
                        }
                    }
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                    }
                    @Override
                    public void onResult(Object object) {
                    }
                });
    }

    /**
     * Removes mUserId from the group. On code 1 the screen returns RESULT_OK to its caller and
     * closes. Any other code only shows the server message and leaves the screen open, and errors
     * produce no feedback.
     */
    private void deleteMemberList() {
        Map<String,Object> mPramer=new HashMap<>();
        mPramer.put("login_cust_id", SpConstant.getUserId());
        mPramer.put("cust_id",mUserId);
        mPramer.put("group_number",groupNumber);
        RetrofitClient.getInstance().create(TeamGroupService.class).deleteCustFromGroup(mPramer)
                .compose(DefaultTransformer.<Object>create())
                .subscribe(new BaseSubscriber<Object>(mContext,true,false) {
                    @Override
                    public void onResult(BaseResponse<Object> object) {
                        super.onResult(object);
                        if (object!=null){
                            ToastUtil.shortToast(mContext,object.getMsg());
                            if(object.getCode()==1){
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    }
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                    }
                    @Override
                    public void onResult(Object object) {
                    }
                });
    }

    /**
     * 获取群人员设置信息
     */
    private void getData(boolean isLoading,String name) {
        Map<String,Object> mPramer=new HashMap<>();
        mPramer.put("cust_id",mUserId);
        mPramer.put("group_number",groupNumber);
        RetrofitClient.getInstance().create(TeamGroupService.class).getGroupPersonData(mPramer)
                .compose(DefaultTransformer.<TeamMemberEntity>create())
                .subscribe(new BaseSubscriber<TeamMemberEntity>(mContext,isLoading,true) {
                    @Override
                    public void onResult(TeamMemberEntity object) {
                        if (object!=null){
                            mTvNickName.setText(object.getCustNick());
                            // Only the exact string "1" counts as muted. "0", any other value, or
                            // null gives false, because equals is called on the literal.
                            isBanned = "1".equals(object.getTalkStaus());
                            setTextViewBannedText();
                        }
                    }
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                    }
                });
    }

    @OnClick({R.id.tv_nick_right_tip,R.id.tv_banned_right_tip,R.id.tv_ok_btn})
    public void onClickView(View view) {
        if (view.getId() == R.id.tv_ok_btn) {
            deleteMemberList();
        } else if (view.getId() == R.id.tv_banned_right_tip) {
            showBannedDialog();
        }else if (view.getId()==R.id.tv_nick_right_tip){
            // The current label text is passed as the starting name, so the editor opens with
            // whatever getData or an earlier edit put there.
            String name = mTvNickName.getText().toString();
            AdvancedTeamNicknameActivity.start(mContext,name,groupNumber,mUserId);
        }
    }

    /**
     * This is the single place that maps isBanned to the label text, used after the first load and
     * after each successful toggle.
     */
    private void setTextViewBannedText(){
        mTvBannedTip.setText(getString(isBanned ? R.string.nim_team_nick_banned_ok_tip : R.string.nim_team_nick_banned_normal_tip));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results return here before data is read.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Only request code 20 carries a new nickname, read from EXTRA_NAME. The label is updated
        // locally without fetching the member again.
        if(requestCode == 20) {
            String name = data.getStringExtra("EXTRA_NAME");
            mTvNickName.setText(name);
        }
    }
}
