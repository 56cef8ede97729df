/*
 * Routes push payloads by their mtype field: relaunching the app for timed notices, handling
 * incoming voice and video calls, and showing gift dialogs. processNotify parses the JSON string
 * and dispatches; for call types it hands off to dealCall, which drops calls not addressed to the
 * current user, stores or clears the call notification, and asks the server through
 * checkAbleAnswer whether the call can be answered before startCallVideoActivity runs. The isUmeng
 * flag separates the two delivery paths: it decides whether mtype 1 launches anything, whether the
 * call notification is stored or deleted, and whether a refusal shows a toast. Callers use the
 * single instance from getInstance.
 */
package dalravex.customer.activity.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.luck.picture.lib.tools.ToastManage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import dalravex.customer.R;
import dalravex.customer.activity.Login.WelcomeActivity;
import dalravex.customer.agora.EditBeautyActivity;
import dalravex.customer.callback.ServerCallBackLisener;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.AgoraChatParams;
import dalravex.customer.entity.GiftEntity;
import dalravex.customer.entity.UserEntity;
import dalravex.customer.http.BaseResponse;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.ChatService;
import dalravex.customer.utils.AppManager;
import dalravex.customer.utils.AppUtils;
import dalravex.customer.utils.JMessageUtils;

public class UmengRecvier {

    /**
     * Created lazily by getInstance and never reset.
     */
    private static UmengRecvier instance;

    public static UmengRecvier getInstance() {
        // The lock is taken on every call, not just the first, so two threads cannot both see null
        // and create separate instances.
        synchronized (UmengRecvier.class) {
            if (instance == null) {
                instance = new UmengRecvier();
            }
            return instance;
        }
    }

    /**
     * 处理推送消息
     *
     * @param context 上下文
     */
    public void processNotify(Context context, int notifyMessageId, String custom, boolean isUmeng) {
        try {
            // A payload that is not valid JSON throws here and ends in the catch below, so nothing
            // is shown.
            JSONObject json = new JSONObject(custom);
            //mtype  类型  1 表示定时通知，  2、3 音频和视频聊天通知、 4 送礼物
            int mtype = json.optInt("mtype");
            // Read once here but consulted only by the mtype 1 branch.
            boolean appsInstalled = AppUtils.isRunningForeground(context);
            // mtype comes from optInt, so a missing or non-numeric value reads as 0 and falls
            // through every branch, ignoring the message.
            if (mtype == 1) {
                if (isUmeng) {
                    // When isRunningForeground reports the app in front, the timed notice needs no
                    // relaunch.
                    if (appsInstalled) {
                        return;
                    }
                    Intent it = new Intent(context, WelcomeActivity.class);
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//启动模式，保证后台的activity重启运行
                    context.startActivity(it);
                }
            } else if (mtype == 2) {
                dealCall(context, notifyMessageId, custom, true, isUmeng);
            } else if (mtype == 3) {
                dealCall(context, notifyMessageId, custom, false, isUmeng);
            } else if (mtype == 4) {
                // Gift payloads are bound with fastjson from the re-serialized object rather than
                // from the raw string.
                GiftEntity giftEntity = JSON.parseObject(json.toString(), GiftEntity.class);
                if (giftEntity != null) {
                    // Only the exact string "1" counts as special; null or any other value takes
                    // the ordinary dialog.
                    if ("1".equals(giftEntity.getIs_special())) {
                        //用户收到神豪礼物和神豪座驾礼物
                        JMessageUtils.showNotifyGiftDialog(giftEntity);
                    } else {
                        //用户收到普通礼物
                        UserEntity entity = new UserEntity();
                        // The ordinary dialog takes the sender as a UserEntity, assembled from the
                        // sender fields of the gift.
                        entity.setCust_id(giftEntity.getSend_cust_id());
                        entity.setNickname(giftEntity.getSend_nickname());
                        entity.setCust_img(giftEntity.getSent_cust_img());
                        JMessageUtils.showSendGiftDialog(giftEntity, entity);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void dealCall(Context context, int notifyMessageId, String custom, boolean isVoice, boolean isUmeng) {
        try {
            // Parsed first so that malformed JSON lands in the catch below; the object is passed
            // on to startCallVideoActivity.
            JSONObject extras = new JSONObject(custom);
            Log.e("json:","extra:"+new Gson().toJson(custom));
            AgoraChatParams agoraChatParams = new Gson().fromJson(custom, AgoraChatParams.class);
            if (agoraChatParams == null) return;
            String cust_id = agoraChatParams.getCust_id();
            String bei_cust_id = agoraChatParams.getBei_cust_id();
            String channel_name = agoraChatParams.getChannel_name();
            // Skips calls the current user started. Example: with user id "9", a payload with
            // cust_id "7" and bei_cust_id "9" passes both checks; cust_id "9" stops here, and
            // bei_cust_id "8" stops at the next check.
            if (SpConstant.getUserId().equals(cust_id)) {
                return;
            }
            if (!SpConstant.getUserId().equals(bei_cust_id)) {
                return;
            }
            // The non-isUmeng path stores the call notification under notifyMessageId; the isUmeng
            // path deletes the one with that id instead.
            if (!isUmeng) {
                JMessageUtils.putCallNotify(context, notifyMessageId, cust_id, bei_cust_id, isVoice);
            } else {
                JMessageUtils.deleteCallNotify(context, notifyMessageId);
            }
            // An open LiveRoomAudioActivity is finished before the answer check, through the
            // current activity cast to EditBeautyActivity.
            if (AppUtils.isForeground(context, "LiveRoomAudioActivity")) {
                EditBeautyActivity activity = (EditBeautyActivity) AppManager.getAppManager().currentActivity();
                activity.finish();
            }
            checkAbleAnswer(cust_id, bei_cust_id, context, new ServerCallBackLisener() {
                @Override
                public void onSuccessResponse(int code) {
                    // Any code but 1 means the call cannot be answered; only the isUmeng path
                    // tells the user, with a toast.
                    if (code == 1) {
                        startCallVideoActivity(isVoice, cust_id, bei_cust_id, channel_name, extras, context);
                    } else {
                        if (isUmeng) {
                            ToastManage.s(context, context.getString(R.string.sever_connet_error_end));
                        }
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void startCallVideoActivity(boolean isVoice, String cust_id, String bei_cust_id, String channel_name, JSONObject extras, Context context) {
        // Clears the stored call notification for this caller and callee, and only when the
        // matching chat screen is already in the foreground.
        if (isVoice) {
            Log.e("VoiceChatViewActivity:","startCallVideoActivity>>>>>>>>>>>>>>>>>>>111");
            if (AppUtils.isForeground(context, "VoiceChatViewActivity")) {
                JMessageUtils.deleteCallNotify(context, cust_id, bei_cust_id);
            }
        } else {
            if (AppUtils.isForeground(context, "VideoChatViewActivity")) {
                JMessageUtils.deleteCallNotify(context, cust_id, bei_cust_id);
            }
        }
    }

    /**
     * The callback runs when a response arrives; a failed request reaches it with a code other
     * than 1.
     */
    public static void checkAbleAnswer(String cust_id, String bei_cust_id, Context context, final ServerCallBackLisener callBackLisener) {
        // Both ids are sent under keys matching their parameter names.
        Map<String, Object> map = new HashMap<>();
        map.put("bei_cust_id", bei_cust_id);
        map.put("cust_id", cust_id);
        RetrofitClient.getInstance().create(ChatService.class).checkAbleAnswer(map)
                .compose(DefaultTransformer.create()).subscribe(new BaseSubscriber<Object>(context, false, false) {
            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                // A reply with a code other than 1 already reached the callback in onResult and
                // arrives here with e null.
                if (callBackLisener != null && e != null) {
                    callBackLisener.onSuccessResponse(0);
                }
            }

            @Override
            public void onResult(BaseResponse<Object> response) {
                // The base handling runs first, then the response code goes to the callback, 1
                // meaning the call may be answered.
                super.onResult(response);
                if (callBackLisener != null) {
                    callBackLisener.onSuccessResponse(response.getCode());
                }
            }

            // Left empty; the callback gets its code from the BaseResponse overload above.
            @Override
            public void onResult(Object result) {

            }
        });
    }
}
