/*
 * Runs the main screen's start-up work after sign-in and reacts to the messaging SDK's events.
 * loadThirdPaty binds the push alias, starts a one-shot location fix and checks notification
 * permission. loginNIM signs in to NIM and then calls dealwithNotifiMessage(true), which registers
 * the kick-out observer and the online and offline call-invitation observers; passing false
 * removes them and logs out. A separate chain starts at getVersionInfo: version check, then the
 * notice, then autoSign, which shows a pushed room, loads the home popup and clears old downloads.
 * Nearly every step takes its Context from mView, and the dialog fields let the click handlers
 * dismiss the dialog that fired them.
 */
package dalravex.customer.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.google.gson.Gson;
import com.luck.picture.lib.tools.ToastManage;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelStatus;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;
import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;
import com.netease.nimlib.sdk.avsignalling.SignallingServiceObserver;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.activity.Login.SelectorLoginActivity;
import dalravex.customer.activity.WebActivity;
import dalravex.customer.activity.push.UmengRecvier;
import dalravex.customer.agora.VideoChatViewActivity;
import dalravex.customer.agora.VoiceChatViewActivity;
import dalravex.customer.agora.live.LiveRoomAudioActivity;
import dalravex.customer.application.DemoCache;
import dalravex.customer.application.JGApplication;
import dalravex.customer.base.BasePresenter;
import dalravex.customer.callback.ServerCallBackLisener;
import dalravex.customer.chat.location.service.LocationService;
import dalravex.customer.chat.utils.photovideo.takevideo.utils.SPUtils;
import dalravex.customer.chat.view.dialog.HomeCenterDialog;
import dalravex.customer.chat.view.dialog.PushKtvRoomDialog;
import dalravex.customer.config.Preferences;
import dalravex.customer.config.UserPreferences;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.HomeCenterEntity;
import dalravex.customer.entity.NoticeDataEntity;
import dalravex.customer.entity.PushKtvRoomEntity;
import dalravex.customer.entity.RoomData;
import dalravex.customer.entity.VersionEntity;
import dalravex.customer.http.BaseResponse;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.AccountService;
import dalravex.customer.http.service.HomeService;
import dalravex.customer.presenter.contract.MainActivityContract;
import dalravex.customer.utils.AppManager;
import dalravex.customer.utils.AppUtils;
import dalravex.customer.utils.BtnDialog;
import dalravex.customer.utils.CacheManager;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.JMessageUtils;
import dalravex.customer.utils.Logger;
import dalravex.customer.utils.NotificationsUtils;
import dalravex.customer.utils.PackageUtils;
import dalravex.customer.widgets.dialog.VersionDialog;

/**
 * Most methods call mView.getContext() without a null check, so the view passed to the constructor
 * has to be non-null while requests and dialogs are still pending.
 */
public class MainActivityPresenter extends BasePresenter<MainActivityContract.View> {

  /**
   * Set only by the constructor. getString is the only place that checks it for null.
   */
  private MainActivityContract.View mView;
  private BtnDialog mLoginDialog;
  private BtnDialog mBtnDialog;
  private HomeCenterDialog mCenterDailog;
  private BtnDialog mNotificatDialog;
  private BtnDialog mRetryLoginDailog;
  private VersionDialog mVersionDailog;
  private PushKtvRoomDialog pushKtvRoomDialog;
  private LocationService locationService;
  /**
   * Cleared by the first location fix that carries a non-empty city, so later fixes are not
   * stored.
   */
  private boolean isFirstLoaction = true;
  /**
   * Set true after a successful NIM login and reset to false on failure or exception. This keeps a
   * repeated success from running the one-time setup again.
   */
  private boolean isInLogin;



  public MainActivityPresenter(MainActivityContract.View view) {
    mView = view;
  }
  /**
   * Returns an empty string instead of throwing when there is no view, so tips built from it
   * become empty text.
   */
  private String getString(int id){
    String tip = "";
    if(mView!=null){
      tip = mView.getContext().getString(id);
    }
    return tip;
  }

  /**
   * 初始化第三方数据(alias和定位)
   */
  public void loadThirdPaty() {
    PushAgent mPushAgent = PushAgent.getInstance(mView.getContext());
    // The alias is bound only when push messaging is enabled. It uses the current user id with the
    // alias type "cust_id", and the callback only logs the outcome.
    if(JGApplication.isEnableUmengMsg()){
      mPushAgent.addAlias(SpConstant.getUserId(), "cust_id", new UTrack.ICallBack(){
        @Override
        public void onMessage(boolean isSuccess, String message) {
          Logger.message("setAlias:tag:>>>>>>>>>>"+isSuccess+"message:"+message);
        }
      });
    }else{
      Logger.message("UmengMsg:token:>>>>>>>>>> is null");
    }
    // The service gets the application context rather than the activity. mListener unregisters
    // itself and stops the service after the first usable fix or on location type 167.
    locationService = new LocationService(mView.getContext().getApplicationContext());
    locationService.registerListener(mListener);
    locationService.start();
    // Runs last, after the alias request and the location start have been issued.
    checkNotifySetting();
  }

  /**
   * 检查通知设置
   */
  public void checkNotifySetting() {
    // A new dialog is built only while notifications are disabled. It replaces whatever the field
    // held before, and its two buttons lead to system settings or to a failure toast.
    if (!NotificationsUtils.isNotificationEnabled(mView.getContext())) {
      mNotificatDialog = new BtnDialog(mView.getContext(), "温馨提示", "请检查通知权限是否打开", "确定", "取消", new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (mNotificatDialog != null) mNotificatDialog.dismiss();
          //跳转到设置中心
          AppUtils.startSettingActivity(mView.getContext());
        }
      }, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (mNotificatDialog != null) mNotificatDialog.dismiss();
          ToastManage.s(mView.getContext(), getString(R.string.notify_msg_faild_tip));
        }
      });

      if (mNotificatDialog != null && !mNotificatDialog.isShowing()) {
        mNotificatDialog.show();
      }
    }
  }

  /**
   * 登录网易nim连接
   */
  public void loginNIM() {
    // The account is the stored user id, and the token comes from a string resource. Both are
    // saved through saveLoginInfo on the first success.
    final String account =  SpConstant.getUserId();
    final String token =  getString(R.string.nim_app_id);
    // The result arrives through one of three callbacks: onSuccess, onFailed with a numeric code,
    // or onException. Only onSuccess registers the observers.
    NimUIKit.login(new LoginInfo(account, token), new RequestCallback<LoginInfo>() {
      @Override
      public void onSuccess(LoginInfo param) {
        JGApplication.setLoginInfo(param);
        // The one-time setup runs only while isInLogin is false: marking the login successful,
        // saving credentials, watching data sync and applying notification config. Because
        // isInLogin becomes true at the end of this method, a second success skips it unless a
        // failure or exception has reset the flag in between.
        if(!isInLogin){
          NimUIKit.loginSuccess(account);
          saveLoginInfo(account, token);
          syncData();
          initNotificationConfig();
        }
        // Unlike the block above, the observers and the view's sync load run on every successful
        // login.
        dealwithNotifiMessage(true);
        mView.loadSyncNimData();
        isInLogin = true;
      }
      @Override
      public void onFailed(int code) {
        isInLogin = false;
        Logger.t("LoginInfo code:"+code);
        // Code 403 gets an extra log line here and still reaches the retry case in the switch
        // below.
        if(code == 403){
          Logger.t("网易账户连接不上，没钱了");
        }
        // Codes 302 and 404 show a login-failed toast. Codes 403, 408, 416 and 417 open the retry
        // dialog, and any other code is only logged. For example, code 408 opens showRethryDailog,
        // which leaves only the button that leads back to the login selector.
        switch (code){
          case 302:
          case 404:
            ToastHelper.showToast(mView.getContext(), R.string.login_failed);
            break;
          case 417:
          case 416:
          case 408:
          case 403:
            //提示重新登录
            showRethryDailog();
            break;
        }
        Logger.t("nim login failed:>>"+code);

      }
      @Override
      public void onException(Throwable exception) {
        isInLogin = false;
        // An exception shows a toast and clears isInLogin but opens no retry dialog.
        ToastManage.s(mView.getContext(),"登录异常");
        Logger.t("LoginInfo code:"+exception.getMessage());
      }
    });
  }

  /**
   * 初始化通知栏配置
   */
  private void initNotificationConfig() {
    // 初始化消息提醒配置
    NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
    // 加载状态栏配置
    StatusBarNotificationConfig statusConfig = UserPreferences.getStatusConfig();
    // When no status-bar config has been saved yet, the default from DemoCache is saved first.
    // Later calls then read the stored copy back.
    if (statusConfig == null) {
      statusConfig = DemoCache.getNotificationConfig();
      UserPreferences.setStatusConfig(statusConfig);
    }
    // 更新配置
    NIMClient.updateStatusBarNotificationConfig(statusConfig);
  }
  /**
   * 重试对话框
   */
  private void showRethryDailog() {
    // The confirm button opens the login selector without finishing the current screens. The
    // cancel button only dismisses, and it is hidden just below, so confirm is the only visible
    // choice.
    mRetryLoginDailog = new BtnDialog(mView.getContext(), getString(R.string.dialog_title_tip),
    getString(R.string.dialog_open_error_tip), v -> {
      if (mRetryLoginDailog != null) mRetryLoginDailog.dismiss();
      Intent loginActivity = new Intent(mView.getContext(), SelectorLoginActivity.class);
      mView.getContext().startActivity(loginActivity);
    }, v -> {
      if (mRetryLoginDailog != null) mRetryLoginDailog.dismiss();
    });
    mRetryLoginDailog.hidenCancelBtn();
    mRetryLoginDailog.show();

  }
  /**
   * 同步数据
   */
  private void syncData() {
    // Registers loginSyncStatusObserver. dealwithNotifiMessage(false) unregisters it.
    NIMClient.getService(AuthServiceObserver.class)
            .observeLoginSyncDataStatus(loginSyncStatusObserver, true);
  }

  private void saveLoginInfo(final String account, final String token) {
    // Persists the same account and token that were used for NIM login.
    Preferences.saveUserAccount(account);
    Preferences.saveUserToken(token);
  }

  /**
   * 其他地方已经将当前客户端踢下线后回调
   */
  public void showOtherLoginDialog(){
    // The dialog attaches to the current foreground activity, not to mView, so nothing is shown
    // when there is no activity or it is finishing.
    if(AppManager.getAppManager().currentActivity()==null || AppManager.getAppManager().currentActivity().isFinishing())
      return;
    if(mLoginDialog != null && mLoginDialog.isShowing()) return;
    /* 防止多次弹出提示 */
    int nums = (int) SPUtils.get(JGApplication.context,"key_other_dialog_nums",0);
    if(nums>0) return;
    mLoginDialog = new BtnDialog(AppManager.getAppManager().currentActivity(),
    "提示", "您的账号登录异常,需要重新登录", "重新登录",
    "退出", new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mLoginDialog != null) mLoginDialog.dismiss();
        SPUtils.put(JGApplication.context,"key_other_dialog_nums",0);
        // The activity is read before finishAllActivity so it can still serve as the context for
        // the login intent, which carries FLAG_ACTIVITY_NEW_TASK.
        Activity activity = AppManager.getAppManager().currentActivity();
        if(activity == null) return;
        /*清除所有Activity,重新进入登录页面login*/
        AppManager.getAppManager().finishAllActivity();
        Intent intent = new Intent(activity,SelectorLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
      }
    },
    new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mLoginDialog != null) mLoginDialog.dismiss();
        SPUtils.put(JGApplication.context,"key_other_dialog_nums",0);
        /*强制退出APP*/
        AppManager.getAppManager().AppExit(AppManager.getAppManager().currentActivity());
      }
    });
    mLoginDialog.show();
    // The counter is set only after show. The next call then also logs out the message client, so
    // a kicked session leaves that client too.
    SPUtils.put(JGApplication.context,"key_other_dialog_nums",1);
    /* 退出极光消息客户端 */
    CommonUtils.loginOutJmessageClient(mView.getContext());
  }

  /**
   * Asks the server, through UmengRecvier.checkAbleAnswer, whether the current user may answer
   * this caller. Only a response code of 1 continues. Video invitations open the video call
   * screen, audio ones the voice screen, and any other channel type does nothing.
   */
  private void invaiteEvent(final InvitedEvent invitedEvent) {
    if(invitedEvent == null) return;
    UmengRecvier.checkAbleAnswer(invitedEvent.getFromAccountId(), SpConstant.getUserId(), mView.getContext(), new ServerCallBackLisener() {
      @Override
      public void onSuccessResponse(int code) {
        // Any code other than 1 is only logged, and the invitation is then dropped.
        if (invitedEvent == null || code!=1) {
          Logger.process("checkAbleAnswer:______code:"+code);
          return;
        }
        ChannelBaseInfo channelBaseInfo = invitedEvent.getChannelBaseInfo();
        if(channelBaseInfo == null) return;
        ChannelType type = invitedEvent.getChannelBaseInfo().getType();
        // Removes the pending call notification before the call screen opens.
        JMessageUtils.deleteCallNotify(mView.getContext(),0);
        Logger.process("checkAbleAnswer:______main:"+invitedEvent.getCustomInfo());
        if (type == ChannelType.VIDEO) {
          VideoChatViewActivity.start(mView.getContext(), invitedEvent.getFromAccountId(), invitedEvent.getRequestId(), channelBaseInfo.getChannelId(),
          channelBaseInfo.getChannelName(), true, invitedEvent.getCustomInfo());
        } else if (type == ChannelType.AUDIO) {
          VoiceChatViewActivity.start(mView.getContext(), invitedEvent.getFromAccountId(), invitedEvent.getRequestId(), channelBaseInfo.getChannelId(),
          channelBaseInfo.getChannelName(), true, invitedEvent.getCustomInfo());
        }

      }
    });


  }

  /*多端同步客户端ONLINE/OFFLINE/OnKickout**/
  Observer<StatusCode> statusObserver = new Observer<StatusCode>() {
    @Override
    public void onEvent(StatusCode status) {

      // Each status change is logged. Any status whose wontAutoLogin() is true leads to the
      // kick-out dialog; other statuses change nothing else.
      Logger.process("status:"+status.wontAutoLogin()+" code:"+status.getValue());
      if(status.wontAutoLogin()){
        showOtherLoginDialog();
      }
    }
  };

  /**
   * 主动调用登录接口,上次登录状态会同步过来,等待同步完成回调，才可以收发消息
   **/
  Observer<LoginSyncStatus> loginSyncStatusObserver = new Observer<LoginSyncStatus>() {
    @Override
    public void onEvent(LoginSyncStatus status) {
      // Only logs the start and end of the post-login data sync. No other state depends on it.
      if (status == LoginSyncStatus.BEGIN_SYNC) {
        Log.e("MainActivity", "login sync data begin");
      } else if (status == LoginSyncStatus.SYNC_COMPLETED) {
        Log.e("MainActivity", "login sync data completed");
      }
    }
  };

  /*
   * 邀请通话
   * */
  Observer<ChannelCommonEvent> observer = new Observer<ChannelCommonEvent>() {
    @Override
    public void onEvent(ChannelCommonEvent s) {
      Logger.t("ServiceObserver:ChannelCommonEvent:"+s.getEventType().name());
      // Only InvitedEvent instances go on to invaiteEvent. Other signalling events are just logged
      // by their type name.
      if (s instanceof InvitedEvent) {
        InvitedEvent invitedEvent = (InvitedEvent) s;
        invaiteEvent(invitedEvent);
      }
    }
  };
  /*
   * 未接来电
   * */
  Observer offlineObserver = new Observer<ArrayList<ChannelCommonEvent>>() {
    @Override
    public void onEvent(ArrayList<ChannelCommonEvent> events) {
      Log.e("ServiceObserver:","Offline:");
      // A null or empty batch of offline events returns without doing anything.
      if (events == null || events.size() <= 0) {
        return;
      }
      int size = events.size();
      ChannelCommonEvent ev = null;
      // Scans the batch in list order and handles only the first INVITE whose channel status
      // equals NORMAL, then breaks. For example, given a non-invite event, then an invite on a
      // channel that isn't NORMAL, then two NORMAL invites, only the third element reaches
      // invaiteEvent.
      for (int i = 0; i < size; i++) {
        ev = events.get(i);
        if (ev.getEventType() == SignallingEventType.INVITE) {
          InvitedEvent invitedEvent = (InvitedEvent) ev;
          if (invitedEvent.getChannelBaseInfo().getChannelStatus().getValue() == ChannelStatus.NORMAL.getValue()) {

            invaiteEvent(invitedEvent);
            break;
          }

        }
      }
    }
  };

  private BDLocationListener mListener = new BDLocationListener() {
    @Override
    public void onReceiveLocation(BDLocation location) {
      if (location != null) {
        Logger.t("BDLocationListener:>>>>>>>>>>lat" + location.getLatitude() + "type:" + location.getLocType() + " city" + location.getCity());
        // The code logs location type 167 as a permission error. It detaches the listener and
        // stops the service without storing anything.
        if(location.getLocType()== 167){
          Logger.t("BDLocationListener:>>>>>>>>>>>>>error: premission error");
          if(locationService!=null){
            locationService.unregisterListener(mListener);
            locationService.stop();
          }
          return;
        }
        // The first fix with a non-empty city stores latitude, longitude, province and city as
        // strings, then stops the service. A fix without a city is ignored and the service keeps
        // running. Values are concatenated with "", so latitude 31.2 is stored as "31.2" and a
        // null province as "null".
        if (isFirstLoaction && !TextUtils.isEmpty(location.getCity())) {
          SPUtils.put(mView.getContext(), "key_user_lat", location.getLatitude() + "");
          SPUtils.put(mView.getContext(), "key_user_lng", location.getLongitude() + "");
          SPUtils.put(mView.getContext(), "key_user_bd_province", location.getProvince() + "");
          SPUtils.put(mView.getContext(), "key_user_bd_city", location.getCity() + "");
          isFirstLoaction = false;
          if(locationService!=null){
            locationService.unregisterListener(mListener);
            locationService.stop();
          }
        }
      }
    }
    @Override
    public void onConnectHotSpotMessage(String s, int i) {
    }
  };

  /**
   * Passing true registers the online-status observer and the call listener. Passing false
   * unregisters them, logs out of NIM, stops watching login sync, detaches the location
   * listener and stops the location service.
   */
  public void dealwithNotifiMessage(boolean isLogin) {
    // The same flag is passed to every register call below, so calls with true and false add and
    // remove the same set of observers.
    NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver,isLogin);
    //接受邀请
    AVChatKit.registerLisener(isLogin);
    NIMClient.getService(SignallingServiceObserver.class).observeOnlineNotification(observer, isLogin);
    NIMClient.getService(SignallingServiceObserver.class).observeOfflineNotification(offlineObserver, isLogin);
    // The extra teardown below runs only on false: logging out, dropping the sync observer and
    // stopping location.
    if (!isLogin) {
      statusObserver = null;
      NIMClient.getService(AuthService.class).logout();
      NIMClient.getService(AuthServiceObserver.class)
              .observeLoginSyncDataStatus(loginSyncStatusObserver, false);
      if(locationService!=null){
        locationService.unregisterListener(mListener); //注销掉监听
        locationService.stop();
      }
    }
  }

  /**
   *检验版本信息
   **/
    private void showVersionDialog(VersionEntity entity) {
        // Compares the server version with the installed one, and a positive result is treated as
        // a newer server version. Either way, getAppNotice runs: immediately when there is no
        // update, or once the update dialog is dismissed.
        if(entity == null) return;
        String oldVersion = entity.getApp_version();
        String currentVersion = PackageUtils.getVersionName(mView.getContext());
        int  result = AppUtils.compareVersion(oldVersion,currentVersion);
        if(result<=0){
          //没有新版本,检查公告
          getAppNotice();
          return;
        }
        //有新版本,提示更新
        mVersionDailog = new VersionDialog(mView.getContext());
        // Running getAppNotice from the dismiss listener keeps the notice from appearing on top of
        // the update dialog.
        mVersionDailog.startDownLoadApk(entity,new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //更新对话框关闭后,检查公告
                getAppNotice();
            }
        });
    }

    /**
     * Starts the start-up chain with the request parameter "refer" set to "1". The empty onError
     * means a failed version request goes no further than this request.
     */
    public void getVersionInfo() {
      Map<String, Object> map = new HashMap<>();
      map.put("refer", "1");
      RetrofitClient.getInstance().create(AccountService.class)
              .getVersion(map)
              .compose(DefaultTransformer.create())
              .subscribe(new BaseSubscriber<VersionEntity>(mView.getContext(), false, true, false, "正在加载中...") {

                @Override
                public void onResult(VersionEntity versionEntity) {
                    //检查版本信息
                    showVersionDialog(versionEntity);
                }
                @Override
                public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                }
                // This overload receives the whole response. After the base handling it stores the
                // response's jick value through SpConstant.putUpAppJick.
                @Override
                public void onResult(BaseResponse<VersionEntity> layoutResult) {
                    super.onResult(layoutResult);
                    SpConstant.putUpAppJick(JGApplication.context,layoutResult.getJick());
                }
              });
    }

    /**
     * A null entity, empty notice data, or a disabled Android flag skips the notice and calls
     * autoSign directly. A web-type notice opens WebActivity and does not call autoSign here. Any
     * other notice shows a modal dialog.
     */
    private void getAppNotice() {
        HashMap<String,Object> map =new HashMap<String,Object>();
        RetrofitClient.getInstance().create(HomeService.class)
                .appNotice(map)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<NoticeDataEntity>(mView.getContext(),false,false) {
                    @Override
                    public void onResult(NoticeDataEntity entity) {
                        if(entity == null){
                            autoSign();
                            return;
                        }
                        boolean androidEnable = entity.isAndroidPlatEnable();
                        if(TextUtils.isEmpty(entity.getData())||androidEnable==false){
                            autoSign();
                            return;
                        }
                        boolean isWebType = entity.isWebUrlType();
                        final boolean isAccess = entity.isAccessIntoApp();/*访问APP*/
                        final int actionIndex = entity.getAction();

                        if(isWebType){
                            //web类型公告
                          WebActivity.start(mView.getContext(),12,entity.getData(),"公告",actionIndex,true);
                        }else{
                            // Confirm continues to autoSign when access is allowed and otherwise
                            // finishes all activities. The second button always finishes all
                            // activities, and it is hidden when access is allowed, so the user
                            // cannot dismiss the dialog by touch or back.
                            mBtnDialog = new BtnDialog(mView.getContext(), "公告", entity.getData(), "确定", "退出APP", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mBtnDialog.dismiss();
                                    if(isAccess){
                                        autoSign();
                                    }else{
                                        AppManager.getAppManager().finishAllActivity();
                                    }
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mBtnDialog.dismiss();
                                    AppManager.getAppManager().finishAllActivity();
                                }
                            });

                            if(isAccess){
                                mBtnDialog.hidenCancelBtn();
                            }
                            mBtnDialog.setCancelable(false);
                            mBtnDialog.setCancelOnTouchOutside(false);
                            mBtnDialog.show();
                        }
                    }
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        // A failed notice request is only logged, so autoSign is not reached from
                        // here.
                        Log.e("noticeApi:,",responseThrowable.getMessage());
                    }
                });
    }

    /**
     * Requests the pushed room for the current user. A result shows the room dialog, loads the
     * home popup and clears leftover downloads, in that order. An error stops the chain silently.
     */
    public void autoSign() {
      Map<String, Object> map = new HashMap<>();
      map.put("cust_id", SpConstant.getUserId());
      RetrofitClient.getInstance().create(HomeService.class)
              .pushKtvRoom(map)
              .compose(DefaultTransformer.create())
              .subscribe(new BaseSubscriber<PushKtvRoomEntity>(mView.getContext(), false,false) {
                @Override
                public void onResult(PushKtvRoomEntity pushKtvRoomEntity) {
                  Logger.t(pushKtvRoomEntity.toString());
                  showPushKtvRoom(pushKtvRoomEntity);
                  getHomeCenter();
                  deleteUninstallData();
                }
                @Override
                public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                }
              });
    }


  /**
   * 推荐房间弹框：进入或倒计时结束后进入房间
   */
  private void showPushKtvRoom(PushKtvRoomEntity entity) {
    // With no room id there is nothing to show.
    if (entity == null || TextUtils.isEmpty(entity.getRoom_id())) {
      return;
    }
    pushKtvRoomDialog = new PushKtvRoomDialog(mView.getContext());
    pushKtvRoomDialog.setPushKtvRoomEntity(entity);
    // On click, builds a RoomData from the entity's room, cid, gh and creator ids and opens the
    // audio room.
    pushKtvRoomDialog.setOnDialogClickListener(() -> {
      RoomData roomData = new RoomData();
      roomData.setRoomId(entity.getRoom_id());
      roomData.setCid(entity.getCid());
      roomData.setGhId(entity.getGh_id());
      roomData.setCreCustId(entity.getCust_id());
      LiveRoomAudioActivity.start(mView.getContext(), roomData);
    });
    pushKtvRoomDialog.show();
  }

  /**
   * 删除卸载后的数据
   */
  private void deleteUninstallData() {
    // The stored "key_install_key" flag defaults to false. Only when it is true is the download
    // path cleared.
    Boolean isInstalled =  (Boolean)  SPUtils.get(mView.getContext(),"key_install_key",false);
    if(isInstalled){
      CacheManager cacheManager = new CacheManager();
      cacheManager.clearDownLoadPath(mView.getContext());
    }
  }

  /**
   * 首页中间弹框
   */
  private void getHomeCenter() {
    Map<String, Object> map = new HashMap<>();
    map.put("cust_id", SpConstant.getUserId());
    RetrofitClient.getInstance().create(HomeService.class)
            .getIndexCenterBox(map)
            .compose(DefaultTransformer.create())
            .subscribe(new BaseSubscriber<HomeCenterEntity>(mView.getContext(), false,false) {
              @Override
              public void onResult(HomeCenterEntity dataEntity) {
                  //获取弹框
                  if(dataEntity!=null ){
                    // The dialog is created on the first non-empty result and then reused. It is
                    // shown only when not already showing, and its listener is attached after
                    // show. Confirm opens the target URL as a normal web page.
                    if(dataEntity.isNotEmpty()){
                      if(mCenterDailog==null){
                        mCenterDailog = new HomeCenterDialog(mView.getContext(),dataEntity.getPicUrl());
                      }
                      if(!mCenterDailog.isShowing()){
                        mCenterDailog.show();
                        mCenterDailog.setLisener(new HomeCenterDialog.OnDialogLisener() {
                          @Override
                          public void onClick(boolean clickConfirm, View v) {
                            if(clickConfirm){
                              WebActivity.start(mView.getContext(),WebActivity.TYPE_NORMAL,dataEntity.getTargetUrl(),"");
                            }
                          }
                        });
                      }
                      // The entity is cached as JSON under "key_activity_pop" whenever it is
                      // non-empty, even if the dialog was already showing.
                      SPUtils.put(mView.getContext(),"key_activity_pop",new Gson().toJson(dataEntity));
                    }
                  }
              }
              @Override
              public void onResult(BaseResponse<HomeCenterEntity> layoutResult) {
                super.onResult(layoutResult);
                // This whole-response overload runs alongside the entity callback. Any response
                // code other than 1 clears the cached popup, and so does a request error below.
                // The cache therefore holds either the last non-empty box or an empty string, and
                // a code-1 response with an empty box leaves it unchanged.
                if(layoutResult!=null && layoutResult.getCode()!=1){
                  SPUtils.put(mView.getContext(),"key_activity_pop","");
                }
              }

              @Override
              public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                SPUtils.put(mView.getContext(),"key_activity_pop","");
              }
            });
  }
}
