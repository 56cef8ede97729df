/*
 * Shows two privacy switches for the signed-in user and keeps them in step with the server.
 * onCreate wires both switches and then getData reads the stored settings; after that, each change
 * the user makes is sent at once. The two isFirst flags skip the first change reported after
 * start, so that getData turning a switch on is not sent back as a save. A switch is toggled back
 * when the server refuses the change or the call fails.
 */
package dalravex.customer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.VipSetData;
import dalravex.customer.http.BaseResponse;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.VipService;
import dalravex.customer.widgets.SwitchButton;

public class SetVipActivity extends BaseActivity {

    @BindView(R.id.switch_user_btn)
    SwitchButton mUserDetaisSwitBtn;
    @BindView(R.id.switch_account_btn)
    SwitchButton mAccountSwitBtn;
    @BindView(R.id.re_layout_user)
    RelativeLayout mReUserLayout;
    /**
     * True until the first account-switch change has been skipped, or until getData or its failure
     * clears it.
     */
    private  boolean isFirstAccount=true;
    /**
     * Same rule as isFirstAccount, for the user-details switch.
     */
    private  boolean  isFirstUserDetails=true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_vip);
        ButterKnife.bind(this);

        StatusBarUtil.setTranslucent(SetVipActivity.this, 0);
        initTitle(true, false, "", getString(R.string.set_title_tip), false, "");


        // Reporters never see the user-details row, although its switch is still wired.
        if(SpConstant.isReporter()){
            mReUserLayout.setVisibility(View.GONE);
        }

        mUserDetaisSwitBtn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // While the flag is set, this change is taken to come from getData's setChecked
                // and is not sent to the server.
                if(!isFirstUserDetails){
                    setVipPrivate(isChecked);
                }else {
                    isFirstUserDetails=false;
                }
            }
        });
        mAccountSwitBtn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if(!isFirstAccount){
                    sethideAccount(isChecked);
                }else {
                    isFirstAccount=false;
                }
            }
        });

        getData();
    }

    /**
     * Example: hideName 1 turns the account switch on, and that change is then skipped by its
     * flag. hideName 0 leaves the switch alone and clears the flag, so the user's first tap is
     * saved.
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("cust_id", SpConstant.getUserId());
        RetrofitClient.getInstance().create(VipService.class)
                .getVipSetdata(map).compose(DefaultTransformer.<VipSetData>create())
                .subscribe(new BaseSubscriber<VipSetData>(mContext,true,true) {
                    @Override
                    public void onResult(VipSetData data) {
                        int hideName = data.getHideName();
                        int HideUserDetais = data.getHideUser();
                        boolean isHideNameData=hideName==1?true:false;
                        boolean isHideUserData=HideUserDetais==1?true:false;

                        if(isHideNameData){
                            mAccountSwitBtn.setChecked(true);
                        }else {
                            // No setChecked call is made here, so the flag is cleared now;
                            // otherwise the user's first real change would be dropped.
                            isFirstAccount=false;
                        }

                         if(isHideUserData){
                             mUserDetaisSwitBtn.setChecked(true);
                        }else {
                             isFirstUserDetails=false;
                         }


                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        // After a failed load no programmatic change will come, so both flags are
                        // cleared and every user change is saved.
                        isFirstAccount=false;
                        isFirstUserDetails=false;
                    }
                });

    }

    private void setVipPrivate(boolean isChecked) {
        Map<String, Object> map = new HashMap<>();
        map.put("cust_id", SpConstant.getUserId());
        // On is sent as "1" and off as "0", the same encoding getData reads back.
        map.put("status", isChecked ? "1" : "0");
        RetrofitClient.getInstance().create(VipService.class)
                .setCustPrivacy(map).compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<Object>(mContext,true,false) {
                    // A refused answer is toggled back below and then also reaches onError.
                    private boolean answered;

                    @Override
                    public void onResult(BaseResponse<Object> response) {
                        super.onResult(response);
                        if(response!=null){
                            // Marks that the server answered, so onError does not toggle the
                            // switch a second time and return it to the user's choice.
                            answered = true;
                            // The server's message is shown whether the change was accepted or
                            // refused.
                            ToastUtil.shortToast(mContext,response.getMsg());
                           // Any code other than 1 counts as refused, and the switch goes back to
                           // its previous state.
                           if(response.getCode()!=1){
                               mUserDetaisSwitBtn.toggle(false,false);
                           }
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        // With no answer at all, for example a network failure, the switch is
                        // still toggled back.
                        if (!answered) mUserDetaisSwitBtn.toggle(false,false);
                    }

                    @Override
                    public void onResult(Object o) {

                    }
                });
    }


    /**
     * Same flow as setVipPrivate, but it saves the account-hiding setting through setCustAmous and
     * toggles back the account switch.
     */
    private void sethideAccount(boolean isCheck) {
        Map<String, Object> map = new HashMap<>();
        map.put("cust_id", SpConstant.getUserId());
        // On is sent as "1" and off as "0", as getData reads hideName.
        map.put("status", isCheck ? "1" : "0");
        RetrofitClient.getInstance().create(VipService.class)
                .setCustAmous(map).compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<Object>(mContext,true,true) {
                    // A refused answer is toggled back below and then also reaches onError.
                    private boolean answered;

                    @Override
                    public void onResult(BaseResponse<Object> response) {
                        super.onResult(response);
                        if(response!=null){
                            answered = true;
                            ToastUtil.shortToast(mContext,response.getMsg());
                            if(response.getCode()!=1){
                                mAccountSwitBtn.toggle(false,false);
                            }
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        // A call that fails without any answer also returns the switch to its
                        // previous state.
                        if (!answered) mAccountSwitBtn.toggle(false,false);
                    }

                    @Override
                    public void onResult(Object o) {

                    }
                });
    }


}
