/*
 * Drives the guard and heart-money purchase flow as a process-wide singleton. showProtectDialog
 * either offers guard opening through ProtectDialog, which calls the server and announces success
 * on EventBus, or fetches the account balances and opens a ProtectSendDialog. Confirming a tier
 * there buys heart money, fetches the balances again into the open dialog, and queues a heart
 * message that a Timer posts on EventBus two seconds later. The context from the last
 * showProtectDialog call serves all later dialogs and requests until clearData drops it together
 * with the singleton.
 */
package dalravex.customer.widgets.dialog;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import dalravex.customer.R;
import dalravex.customer.callback.ServerCallBackLisener;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.chat.utils.event.ImageEvent;
import dalravex.customer.chat.view.dialog.RechargeDialog;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.AccountData;
import dalravex.customer.entity.HeartSendData;
import dalravex.customer.entity.enums.HeartType;
import dalravex.customer.http.BaseResponse;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.UserService;
import dalravex.customer.widgets.NoMoneyDialog;

/**
 * 守护工具栏
 *
 */

public class ProtectUtilsDialog {
    private static ProtectUtilsDialog instance;
    private Context mContext;
    private Timer mTimer;
    /**
     * Marks a pending heart post. Purchases at 0 s and 1 s both set it and schedule tasks at 2 s
     * and 3 s; the 2 s task posts mSendData with a count of 2 and clears the flag, so the 3 s task
     * posts nothing.
     */
    private boolean isSendHeart;
    /**
     * One HeartSendData is reused for every send; its count keeps growing across purchases until
     * isOverTimes reports true, which restarts it from 0.
     */
    private HeartSendData mSendData;

    /**
     * Non-null while a send dialog is open, so balance refreshes update that dialog instead of
     * opening a second one; it is cleared when the dialog reports a decline.
     */
    private ProtectSendDialog mProtectSendDialog;

    public static ProtectUtilsDialog getInstance() {
        // Locking on the class makes concurrent first calls create only one instance.
        synchronized (ProtectUtilsDialog.class) {
            if (instance == null) {
                instance = new ProtectUtilsDialog();
            }
            return instance;
        }
    }

    /**
     * 显示守护对话框
     */
    public void showProtectDialog(Context context, final String targetId, boolean isOperaMoney, final ServerCallBackLisener lisener) {
        mContext = context;
        // targetId must be non-null; sending to one's own id shows a toast and stops.
        if (targetId.equals(SpConstant.getUserId())) {
            //不能给自己送心意
            ToastUtil.shortToast(mContext, R.string.send_protect_tip);
            return;
        }

        // Without isOperaMoney the guard offer is shown, and confirming it opens the guard
        // service; otherwise the balances are fetched and the send dialog follows.
        if (!isOperaMoney) {
            final ProtectDialog protectDialog = new ProtectDialog(mContext);
            protectDialog.setPrice("1314");
            protectDialog.showDailog(new RechargeDialog.OnDialogLisener() {
                @Override
                public void onClick(boolean isConfirm) {
                    if (isConfirm) {
                        //确定充值
                        openGuardService(targetId, lisener);
                    }
                }
            });
        } else {
            //获取数值数据
            getAccountDiamondAndScore(targetId);
        }
    }

    /**
     * 开通守护者服务
     *
     */
    public void openGuardService(final String mUserId, final ServerCallBackLisener lisener) {
        Map<String, Object> map = new HashMap<>();
        map.put("cust_id", mUserId);
        map.put("login_cust_id", SpConstant.getUserId());
        RetrofitClient.getInstance().create(UserService.class)
                .openGuardService(map)
                .compose(DefaultTransformer.create()).subscribe(new BaseSubscriber<Object>(mContext, true, true) {

            @Override
            public void onResult(BaseResponse<Object> object) {
                super.onResult(object);
                // Code -1 shows the no-money dialog, and code 1 announces the guard and notifies
                // the listener with 1; 0 and any other code do nothing here.
                switch (object.getCode()) {
                    case -1:
                        //钻石不足
                        new NoMoneyDialog(mContext, false).shown();
                        break;
                    case 0:
                        break;
                    case 1:
                        //开通成功
                        setGuardSatatus(true, mUserId);
                        if (lisener!=null){
                            lisener.onSuccessResponse(1);
                        }
                        break;
                }
            }

            @Override
            public void onResult(Object object) {

            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable throwable) {

            }
        });
    }

    /**
     * 设置守护的状态
     *
     * @param isOpearSucess
     */
    private void setGuardSatatus(boolean isOpearSucess, String mUseId){
        if (isOpearSucess){
            ToastUtil.shortToast(mContext,R.string.success_gurad_tip);
            HeartSendData heartSendData=new HeartSendData();
            heartSendData.setType(HeartType.TYPE_GUARD.getType());
            String content=SpConstant.getUserName()+mContext.getString(R.string.send_heart_tip);
            heartSendData.setContent(content);
            heartSendData.setTargetId(mUseId);
            // Posted with the same event code 13 that sendHeartMsg uses, carrying the guard-type
            // data.
            EventBus.getDefault().post(new ImageEvent(13,mUseId,heartSendData));
        }
    }

    public void getAccountDiamondAndScore(final String mUserId) {
        Map<String, Object> map = new HashMap<>();
        map.put("cust_id", mUserId);
        map.put("login_cust_id", SpConstant.getUserId());
        RetrofitClient.getInstance().create(UserService.class)
                .getAccountDiamondAndScore(map)
                .compose(DefaultTransformer.create()).subscribe(new BaseSubscriber<AccountData>(mContext, false, true) {

            // Null results and errors are dropped, so in those cases no dialog appears or
            // refreshes.
            @Override
            public void onResult(AccountData accountData) {
                if (accountData != null) {
                    showPotectDialog(accountData, mUserId);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable throwable) {

            }
        });
    }

    private void showPotectDialog(AccountData accountData, final String mUserId) {
        //设置信息
        if (mProtectSendDialog != null) {
            // After a purchase, this branch updates the balances and animates the counter on the
            // dialog that is already open.
            mProtectSendDialog.setValue(accountData);
            return;
        }
        // After clearData the context is null, so a late response cannot open a dialog.
        if (mContext == null) {
            return;
        }
        mProtectSendDialog = new ProtectSendDialog(mContext);
        mProtectSendDialog.setAccountData(accountData);
        mProtectSendDialog.showDailog(new ProtectSendDialog.OnDialogLisener() {
            @Override
            public void onClick(boolean isConfirm, String alv) {
                if (isConfirm) {
                    buyHeartMoney(alv, mUserId);
                } else {
                    // Dropping the reference on a decline, which includes any dismissal, lets the
                    // next call build a fresh dialog.
                    mProtectSendDialog = null;
                }
            }
        });
    }

    /**
     * 买和和金
     */
    public void buyHeartMoney(final String lv, final String mUserId) {
        Map<String, Object> map = new HashMap<>();
        // heart_money carries the tier string from the dialog, either "100" or "520".
        map.put("heart_money", lv);
        map.put("cust_id", mUserId);
        map.put("login_cust_id", SpConstant.getUserId());
        RetrofitClient.getInstance().create(UserService.class)
                .buyHeartMoney(map)
                .compose(DefaultTransformer.create()).subscribe(new BaseSubscriber<Object>(mContext, false, false) {

            // Success fetches the balances again, which reach the open dialog through
            // showPotectDialog, and then queues the heart message.
            @Override
            public void onResult(Object object) {
                //刷新金额
                getAccountDiamondAndScore(mUserId);
                //发送大的消息
                sendHeartMsg(lv, mUserId);
            }

            @Override
            public void onResult(BaseResponse<Object> response) {
                super.onResult(response);
                if (response != null) {
                    ToastUtil.shortToast(mContext, response.getMsg());
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable throwable) {

            }
        });
    }

    /**
     * 发送心意消息
     *
     * @param mLv
     */
    public synchronized void sendHeartMsg(String mLv,final String mUserId){
        if (mSendData==null){
            mSendData=new HeartSendData();
        }else if (mSendData.isOverTimes()){
            mSendData.setCount(0);
        }
        String content;
        // Any tier other than "520" is sent as the 100 type; both branches build the same text and
        // differ only in the type.
        if ("520".equals(mLv)) {
            //520
            content = SpConstant.getUserName() + mContext.getString(R.string.send_heart_data_tip);
            mSendData.setType(HeartType.TYPE_HEART_520.getType());
        }else{
            content = SpConstant.getUserName() + mContext.getString(R.string.send_heart_data_tip);
            mSendData.setType(HeartType.TYPE_HEART_100.getType());
        }
        mSendData.setContent(content);
        mSendData.setTargetId(mUserId);
        mSendData.addCount();
        isSendHeart=true;
        // One reused Timer runs all delayed posts on its single background thread, in schedule
        // order.
        if (mTimer==null){
            mTimer=new Timer();
        }
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Locks the same monitor as sendHeartMsg, so the flag check and the post cannot
                // interleave with a new send that is updating mSendData.
                synchronized (ProtectUtilsDialog.this) {
                    if (isSendHeart){
                        mSendData.setmLastTime(0);
                        EventBus.getDefault().post(new ImageEvent (13,mUserId,mSendData));
                        isSendHeart=false;
                    }
                }
            }
        },2000);
    }

    public void clearData(){
        // Cancelling drops any pending post, and dismissing the open dialog fires its dismiss
        // callback, which clears mProtectSendDialog. Nulling instance makes the next getInstance
        // build a new object.
        if (mTimer!=null){
            mTimer.cancel();
            mTimer=null;
        }
        if (mProtectSendDialog!=null&&mProtectSendDialog.isShowing()){
            mProtectSendDialog.dismiss();
        }
        mContext=null;
        instance=null;
    }

}
