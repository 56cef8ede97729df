/*
 * Adapts an RxJava Subscriber to the BaseResponse envelope, so callers implement only onResult(T)
 * and onError(ResponseThrowable). onStart can show a loading dialog and warns when there is no
 * network. onNext runs the raw-envelope hook, then branches on the status code to deliver data,
 * log out, offer a VIP recharge or report an error. onError logs, wraps other throwables and
 * forwards them, and every path through onNext and onError ends by hiding the dialog.
 */
package dalravex.customer.http;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.luck.picture.lib.tools.ToastManage;

import rx.Subscriber;

import dalravex.customer.R;
import dalravex.customer.activity.RechargeVipActivity;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.chat.utils.dialog.LoadDialog;
import dalravex.customer.chat.view.dialog.RechargeDialog;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.Logger;

public abstract class BaseSubscriber<T> extends Subscriber<BaseResponse<T>> {

    private Context context;
    private LoadDialog dialog;
    private boolean showDialog = false;// 默认不显示进度条
    private String tip = "正在加载中...";// 默认进度条提示
    private boolean showMsg = false;//默认不用toast显示后台提供的msg
    private boolean isShowVipDailog = true;//默认显示Vip需要充值的Dailog

    protected BaseSubscriber(Context context) {
        this.context = context;
    }

    protected BaseSubscriber(Context context, boolean showDialog) {
        this.context = context;
        this.showDialog = showDialog;
    }

    protected BaseSubscriber(Context context, boolean showDialog, boolean showMsg) {
        this.context = context;
        this.showDialog = showDialog;
        this.showMsg = showMsg;
    }

    protected BaseSubscriber(Context context, boolean showDialog, boolean showMsg, String tip) {
        this.context = context;
        this.showDialog = showDialog;
        this.showMsg = showMsg;
        this.tip = tip;
    }
    /**
     * In this form isShowVipDailog comes before tip, while the four-argument form takes tip last.
     */
    protected BaseSubscriber(Context context, boolean showDialog, boolean showMsg,boolean isShowVipDailog, String tip) {
        this.context = context;
        this.showDialog = showDialog;
        this.showMsg = showMsg;
        this.tip = tip;
        this.isShowVipDailog = isShowVipDailog;
    }


    /**
     * The no-network check only toasts and hides the dialog. It does not unsubscribe, so the
     * subscription stays active.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (showDialog) {
            showDialog(tip);
        }
        // 无网络时的状态过滤
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.shortToast(context, "网络不好，请稍后再试哦~");
            // 隐藏对话框
            dismissDialog();
        }
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        // When showMsg is set, the server message is toasted for any non-success code, including 8
        // and -999. This happens before the code-specific handling below.
        if (showMsg && response != null && response.getCode() != 1) {
            String msg = response.getMsg();
            if (!TextUtils.isEmpty(msg)) ToastUtil.shortToast(context, msg);
        }
        // The raw-envelope hook runs for every response, including null, so overrides must handle
        // a null argument.
        onResult(response);
        if (response == null) {
            //请求有误
            onError(null);
            dismissDialog();
            return;
        }
        // Only code 1 passes the payload to onResult(T), and that payload may still be null.
        if (response.getCode()==1) {
            onResult(response.getData());
            T data = response.getData();
        }else if (response.getCode()==-999){
            // The forced logout runs only for an Activity context. With any other context, code
            // -999 does nothing beyond hiding the dialog.
            if (context instanceof Activity){
                CommonUtils.loginOutApp((Activity) context);
                ToastManage.s(context,context.getString(R.string.login_auth_faild));
                ((Activity)context).finish();
            }
        }else if (response.getCode()==8){
            // The subclass gets neither onResult(T) nor onError for code 8. The dialog opens
            // unless the five-argument constructor turned it off.
            if (isShowVipDailog){
                onRechargeVipDialog(response);
            }
        }else {
            //请求有误
            onError(null);
        }
        // 隐藏对话框
        dismissDialog();
    }

    public abstract void onResult(T response);

    /**
     * Optional hook with an empty default. It sees the whole envelope, such as the counters and
     * hot_singer, which onResult(T) does not.
     */
    public void onResult(BaseResponse<T> response) {
    }

    @Override
    public void onError(Throwable e) {
        if (e!=null){
            Logger.process1("message>>>>>>>>>>>>>>>>>>>>>>>>>>"+e.getMessage());
        }
        // 隐藏对话框
        dismissDialog();
        // Only ResponseThrowable instances get the error toast. Any other throwable, null
        // included, is wrapped with code 1000 and forwarded without a toast.
        if (e instanceof ExceptionHandle.ResponseThrowable) {
            onError((ExceptionHandle.ResponseThrowable) e);
            ToastManage.s(context,context.getString(R.string.request_error_toast));
        } else {
            onError(new ExceptionHandle.ResponseThrowable(e, 1000));
        }
    }

    @Override
    public void onCompleted() {

    }

    /**
     * 错误回调
     */
    public abstract void onError(ExceptionHandle.ResponseThrowable e);

    /**
     * The default ignores response and starts RechargeVipActivity only when the dialog reports a
     * positive click.
     */
    public void onRechargeVipDialog(BaseResponse<T> response) {
        RechargeDialog rechargeDialog = new RechargeDialog(context);
        rechargeDialog.showDailog(new RechargeDialog.OnDialogLisener() {
            @Override
            public void onClick(boolean isClick) {
                if (isClick){
                    //跳转购买Vip页面
                    context.startActivity(new Intent(context, RechargeVipActivity.class));
                }
            }
        });

    }

    /**
     * 显示对话框
     */
    private void showDialog(String tip) {
        // The first dialog is reused, so a different tip on later calls is not applied to it.
        if (dialog != null) {
            dialog.show();
        } else {
            dialog = new LoadDialog(context, true, tip);
            dialog.show();
        }

    }

    /**
     * 隐藏对话框
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
