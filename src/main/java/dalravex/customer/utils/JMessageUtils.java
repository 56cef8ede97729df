/*
 * Gathers static helpers for a chat client. Server calls are built as string-keyed maps and sent
 * through the Retrofit ChatService or AccountService, with results coming back through
 * DefaultTransformer and BaseSubscriber. Outcomes reach the caller through a callback, a toast, an
 * EventBus post or a broadcast. Other helpers keep a local call-history table, start voice and
 * video calls, build chat attachments from ImageEvent and entity data, inflate empty-list views,
 * show gift dialogs, pick and download background music, and route in-app links. Voice and video
 * starts share one click timestamp, and the music list and gift-send dialog are cached in static
 * fields that every caller shares.
 */
package dalravex.customer.utils;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.qqtheme.framework.picker.OptionPicker;

import com.activeandroid.query.Update;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.tools.ToastManage;
import com.netease.nim.uikit.common.event.NimEvent;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import dalravex.customer.R;
import dalravex.customer.activity.ComplainActivity;
import dalravex.customer.activity.RechargeDiamondActivity;
import dalravex.customer.activity.SocietyListActivity;
import dalravex.customer.activity.TaskActivity;
import dalravex.customer.activity.UserNewDetailsActivity;
import dalravex.customer.agora.VideoChatViewActivity;
import dalravex.customer.agora.VoiceChatViewActivity;
import dalravex.customer.callback.ChatCallPrerequestCallback;
import dalravex.customer.callback.ChatMsgPrerequestCallback;
import dalravex.customer.callback.ServerCallBackLisener;
import dalravex.customer.chat.pickerimage.utils.AttachmentStore;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.chat.utils.event.ImageEvent;
import dalravex.customer.chat.utils.imagepicker.SelectDialog;
import dalravex.customer.chat.utils.photovideo.takevideo.utils.SPUtils;
import dalravex.customer.constant.ChatConstants;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.database.CallEntity;
import dalravex.customer.entity.AgoraChatExtra;
import dalravex.customer.entity.GiftEntity;
import dalravex.customer.entity.HeartSendData;
import dalravex.customer.entity.JPushNotifyEntity;
import dalravex.customer.entity.MusicEntity;
import dalravex.customer.entity.RoomData;
import dalravex.customer.entity.UserEntity;
import dalravex.customer.http.BaseResponse;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.AccountService;
import dalravex.customer.http.service.ChatService;
import dalravex.customer.session.SessionHelper;
import dalravex.customer.session.extension.CallVideoAttachment;
import dalravex.customer.session.extension.CallVoiceAttachment;
import dalravex.customer.session.extension.GiftAttachment;
import dalravex.customer.session.extension.HeartAttachment;
import dalravex.customer.session.extension.KtvRoomInviteAttachment;
import dalravex.customer.widgets.GiftGlobalDialog;
import dalravex.customer.widgets.GiftNotifyDialog;
import dalravex.customer.widgets.GiftSendDialog;
import dalravex.customer.widgets.NoMoneyDialog;

public class JMessageUtils {

    private static int mLastGiftId = 0;
    private static int mGifNumer = 0;
    /**
     * Holds the most recent gift-notify dialog; each showNotifyGiftDialog call replaces it with a
     * new one.
     */
    private static GiftNotifyDialog mGiftNofig;
    /**
     * Cached gift-send dialog, reused while the foreground activity stays the same and reset to
     * null when it is dismissed, so the next gift builds a fresh one.
     */
    private static GiftSendDialog mGiftSendDailog;
    /**
     * mMusicList and mMusicData are filled together from one server response. The picker shows
     * mMusicData names, and the chosen index is looked up in mMusicList, so both must keep the
     * same order and length.
     */
    private static List<MusicEntity> mMusicList = new ArrayList<>();
    private static String[] mMusicData;

    // 加入黑名单
    public static void addBlackList(Context context, String sourceId) {
        // An empty or null sourceId sends no request and shows nothing.
        if (TextUtils.isEmpty(sourceId))
            return;

        Map<String, Object> map = new HashMap<>();
        map.put("cust_id", sourceId);
        map.put("login_cust_id", SpConstant.getUserId());
        // Errors are swallowed in onError, so a failed request gives the user no feedback. The
        // boolean flags passed to BaseSubscriber match the other quiet requests in this class.
        RetrofitClient.getInstance().create(ChatService.class)
                .addBlackList(map)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<Object>(context, false, true) {
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable throwable) {

                    }

                    @Override
                    public void onResult(BaseResponse<Object> objectBaseResponse) {
                        super.onResult(objectBaseResponse);
                        // Only code 1 shows the server message as a toast; a null response or any
                        // other code stays silent.
                        if (objectBaseResponse == null || objectBaseResponse.getCode() != 1) return;

                        ToastUtil.shortToast(context, objectBaseResponse.getMsg());
                    }

                    @Override
                    public void onResult(Object data) {

                    }
                });
    }

    // 移除黑名单
    public static void deleteBlackList(Context context, String sourceId) {
        // Mirror of addBlackList against the remove endpoint, with the same empty-id guard and the
        // same code-1-only toast.
        if (TextUtils.isEmpty(sourceId))
            return;

        Map<String, Object> map = new HashMap<>();
        map.put("cust_id", sourceId);
        map.put("login_cust_id", SpConstant.getUserId());
        RetrofitClient.getInstance().create(ChatService.class)
                .removeFromBlackList(map)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<Object>(context, false, true) {
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable throwable) {

                    }

                    @Override
                    public void onResult(BaseResponse<Object> objectBaseResponse) {
                        super.onResult(objectBaseResponse);
                        if (objectBaseResponse == null || objectBaseResponse.getCode() != 1) return;

                        ToastUtil.shortToast(context, objectBaseResponse.getMsg());
                    }

                    @Override
                    public void onResult(Object data) {

                    }
                });
    }

    /**
     * Reason codes a caller can pass as stopKindId to stopAgoraChat, which forwards the value
     * unchanged in stop_kind_id.
     */
    public static final int END_BY_USER = 1;
    public static final int END_BY_REPORTER = 2;
    public static final int END_BY_SERVER = 3;
    public static final int END_OTHER = 99;

    /**
     * Simple class names given to AppUtils.isForeground. The voice and video names stop a second
     * call screen from opening while one is already in front.
     */
    public static final String ACITIVITY_VIDEO = "VideoChatViewActivity";
    public static final String ACITIVITY_VOICE = "VoiceChatViewActivity";
    public static final String ACITIVITY_LIVE = "LiveRoomAudioActivity";


    public static void addCallEntity2DB(Context context,
                                        String sourceId, AgoraChatExtra chatExtra,
                                        boolean isVideo, boolean isSend) {
        // Updates or creates the call-history row for the current user and sourceId, then
        // broadcasts ACTION_REFRESH_CALL_LIST with the entity so a list can redraw. A null extra
        // or null context does nothing.
        if (chatExtra == null || context == null)
            return;

        String custId = SpConstant.getUserId();
        CallEntity callEntity = CallEntity.getConversation(custId, sourceId);

        // One timestamp feeds both the in-memory entity and the database row, so the broadcast and
        // the stored time agree.
        long timestap = System.currentTimeMillis();
        // When isSend is true the peer's name and avatar come from the plain fields of the extra;
        // otherwise they come from the bei_ fields.
        String peerName = isSend ? chatExtra.getNickname() : chatExtra.getBei_nickname();
        String peerHead = isSend ? chatExtra.getCust_img() : chatExtra.getBei_cust_img();
        if (callEntity != null) {
            callEntity.setPeerId(sourceId);
            callEntity.setPeerName(peerName);
            callEntity.setPeerHead(peerHead);
            callEntity.setLastTime(timestap);
            callEntity.setIsVideo(isVideo ? 1 : 0);
            callEntity.setChatType(isVideo ? "视频通话" : "语音通话");

            // The existing row is changed with an Update query rather than save(), so only the
            // time, video flag, avatar and nickname columns are written. The entity's setters are
            // still called because the broadcast carries that object.
            new Update(CallEntity.class)
                    .set("chat_at=?,is_video=?, cust_img=?,cust_nickname=?", timestap, isVideo ? 1 : 0, peerHead, peerName)
                    .where("source_id=? and cust_id=?", SpConstant.getUserId(), sourceId)
                    .execute();
            Log.i("agora", "update time and is_video: " + SpConstant.getUserId() + "-" + sourceId
                    + "  " + timestap + " " + isVideo);
        } else { // 建立会话
            // No row yet. The new entity stores the current user as source id and sourceId as
            // peer, and save() inserts it.
            callEntity = new CallEntity();
            callEntity.setPeerId(sourceId);
            callEntity.setSourceId(SpConstant.getUserId());
            callEntity.setPeerName(peerName);
            callEntity.setPeerHead(peerHead);
            callEntity.setLastTime(timestap);
            callEntity.setIsVideo(isVideo ? 1 : 0);
            callEntity.setChatType(isVideo ? "视频通话" : "语音通话");
            callEntity.save();
            Log.i("agora", "add call: " + SpConstant.getUserId() + "-" + sourceId
                    + "  " + timestap);
        }
        Intent intent = new Intent();
        intent.setAction(ChatConstants.ACTION_REFRESH_CALL_LIST);
        intent.putExtra("call", callEntity);
        context.sendBroadcast(intent);
    }

    /**
     * Reads a JSON list of notification records from preferences and returns the ids whose custId
     * and beiCustId both match. Empty ids, missing data or no match give an empty list, never
     * null.
     */
    private static List<Integer> getNotifyId(Context context, String custId, String sourceId) {
        List<Integer> list = new ArrayList<>();
        if (TextUtils.isEmpty(custId) || TextUtils.isEmpty(sourceId)) {
            return list;
        }

        String json = (String) SPUtils.get(context, "key_notify_custid", "");
        List<JPushNotifyEntity> result = new Gson().fromJson(
                json,
                new TypeToken<List<JPushNotifyEntity>>() {
                }.getType());
        Logger.t("getNotifyId + json:>>>>>>>>>>>>>>>>>>>>>>>>>>" + new Gson().toJson(result));

        if (result == null || result.size() == 0)
            return list;

        // Duplicates are kept, so two stored records for the same pair return both ids in stored
        // order.
        for (JPushNotifyEntity entity : result) {
            if (custId.equals(entity.getCustId())
                    && sourceId.equals(entity.getBeiCustId())) {
                list.add(entity.getNotifyId());
            }
        }
        return list;
    }

    public static void putCallNotify(Context context, int nofityId,
                                     String custId, String beiCustId, boolean isCurrent) {
        // Only one id is kept under a single preference key, so each call replaces the id stored
        // before it. deleteCallNotify falls back to this value.
        Logger.t("ssss:>>>>>>>>>>>>>>>>> put nofityId" + nofityId);
        SPUtils.put(context, "key_notify_id", nofityId);
    }

    public static void deleteCallNotify(Context context, int notifyId) {
        // A notifyId of 0 means use the id last saved by putCallNotify. When nothing was saved,
        // that lookup also gives 0.
        if (notifyId == 0) {
            notifyId = (int) SPUtils.get(context, "key_notify_id", 0);
        }

        Logger.t("ssss:>>>>>>>>>>>>>>>>>nofityId" + notifyId);
        NotificationManager manager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notifyId);
    }

    public static void deleteCallNotify(Context context, String custId, String beiCustId) {
    }

    // 播放消息
    public static void plusVoiceExpense(Context context, String id, String custId, String sourceId,
                                        ChatCallPrerequestCallback backLisener) {
        // Asks the server to charge for playing message id between custId and sourceId. Code 0
        // reports OnExpense(true, resp) and code 2 reports OnExpense(false, resp). Other codes and
        // network errors never reach the callback, so a caller waiting on it gets no answer.
        Map<String, Object> map = new HashMap<>();
        map.put("cust_id", custId);
        map.put("bei_cust_id", sourceId);
        map.put("mess_id", id);

        RetrofitClient.getInstance().create(ChatService.class)
                .plusVoiceExpense(map)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<Object>(context, false, true) {
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable throwable) {

                    }

                    @Override
                    public void onResult(BaseResponse<Object> resp) {
                        super.onResult(resp);
                        if (resp.getCode() == 0) {// 允许收费
                            if (backLisener != null) {
                                backLisener.OnExpense(true, resp);
                            }

                        } else if (resp.getCode() == 2) {
                            if (backLisener != null) {
                                backLisener.OnExpense(false, resp);
                            }
                        }
                    }

                    @Override
                    public void onResult(Object o) {

                    }
                });
    }

    // 播放视频消息
    public static void plusVideoExpense(Context context, String id, String custId, String sourceId,
                                        ChatCallPrerequestCallback backLisener) {
        // Same flow as plusVoiceExpense against the video-charge endpoint: code 0 gives true, code
        // 2 gives false, anything else is silent. The full response is logged as JSON first.
        Map<String, Object> map = new HashMap<>();
        map.put("cust_id", custId);
        map.put("bei_cust_id", sourceId);
        map.put("mess_id", id);

        RetrofitClient.getInstance().create(ChatService.class)
                .plusVideoExpense(map)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<Object>(context, false, true) {
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable throwable) {

                    }

                    @Override
                    public void onResult(BaseResponse<Object> resp) {
                        super.onResult(resp);

                        Log.e("resp", "resp:" + new Gson().toJson(resp));

                        if (resp.getCode() == 0) {// 允许收费
                            if (backLisener != null) {
                                backLisener.OnExpense(true, resp);
                            }

                        } else if (resp.getCode() == 2) {
                            if (backLisener != null) {
                                backLisener.OnExpense(false, resp);
                            }
                        }
                    }

                    @Override
                    public void onResult(Object o) {

                    }
                });
    }

    // 发消息接口调用
    public static void initMsgChat(Context context, String sourceId, String content, int msgType,
                                   ChatMsgPrerequestCallback callback) {
        // Registers a message with the server before it is sent. The type is sent as a string, and
        // content is added only when it is non-empty. callback.OnSuccess fires only from the data
        // overload of onResult, never from the response overload.
        Map<String, Object> map = new HashMap<>();
        map.put("cust_id", SpConstant.getUserId());
        map.put("bei_cust_id", sourceId);
        map.put("type", msgType + "");
        if (!TextUtils.isEmpty(content))
            map.put("content", content);


        // Reporter accounts use a separate endpoint whose response overload shows no toast or
        // dialog for any code.
        if (SpConstant.isReporter()) {
            RetrofitClient.getInstance().create(ChatService.class)
                    .reporterSendMsg(map)
                    .compose(DefaultTransformer.create())
                    .subscribe(new BaseSubscriber<Object>(context, false, true) {
                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable throwable) {

                        }

                        @Override
                        public void onResult(BaseResponse<Object> stringBaseResponse) {
                            super.onResult(stringBaseResponse);
                        }

                        @Override
                        public void onResult(Object data) {
                            if (callback != null) {
                                callback.OnSuccess();
                            }
                        }
                    });

        } else {
            RetrofitClient.getInstance().create(ChatService.class)
                    .sendChatMsg(map)
                    .compose(DefaultTransformer.create())
                    .subscribe(new BaseSubscriber<String>(context, false, true) {
                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable throwable) {

                        }

                        @Override
                        public void onResult(BaseResponse<String> stringBaseResponse) {
                            super.onResult(stringBaseResponse);
                            // Codes 0, -1 and 8 each toast the server message, and -1 also opens
                            // NoMoneyDialog. Any other code is silent here.
                            if (stringBaseResponse.getCode() == 0) {
                                ToastUtil.shortToast(context, stringBaseResponse.getMsg());
                            } else if (stringBaseResponse.getCode() == -1) {
                                ToastUtil.shortToast(context, stringBaseResponse.getMsg());
                                new NoMoneyDialog(context, false).shown();
                            } else if (stringBaseResponse.getCode() == 8) {
                                ToastUtil.shortToast(context, stringBaseResponse.getMsg());
                            }
                        }

                        @Override
                        public void onResult(String data) {
                            if (callback != null) {
                                callback.OnSuccess();
                            }
                        }
                    });
        }
    }


    public static void initVoiceChat(Context context, String custId, String sourceId, boolean isSend, boolean shouldCheckReport) {
        // Checks run in order: the reporter block when shouldCheckReport is set, the null-context
        // guard, the shared click guard, then the IM client status. Only when all of them pass
        // does requestVioceData ask the server for channel data.
        if (SpConstant.isReporter() && shouldCheckReport) {
            ToastManage.s(context, context.getString(R.string.reporter_forbin_vioce_tip));
            return;
        }

        if (context == null)
            return;

        // The click guard is shared with initVideoChat through lastClickTime. For example, a voice
        // tap at 1000 ms followed by a video tap at 1500 ms is ignored, because 500 is less than
        // 800.
        if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME)
            return;

        // The timestamp is stored before the status checks below. A tap rejected for a broken
        // network therefore still blocks another tap for 800 ms.
        lastClickTime = System.currentTimeMillis();

        StatusCode status = NIMClient.getStatus();
        // Status values are compared against the ordinals of the StatusCode constants. A broken
        // network shows a toast, while a logged-out client posts ImageEvent(4353) for an EventBus
        // subscriber; both end the attempt.
        if (status.getValue() == StatusCode.NET_BROKEN.ordinal()) {
            ToastUtil.shortToast(context, R.string.net_broken);
            return;
        } else if (status.getValue() == StatusCode.UNLOGIN.ordinal()) {
            EventBus.getDefault().post(new ImageEvent(4353));
            return;
        }

        requestVioceData(context, custId, sourceId, isSend, TYPE_VIOCE);
    }

    private static BtnDialog btnDialog;
    /**
     * Call type stamped onto the server's AgoraChatExtra before it is serialized for the call
     * screen: 2 for voice, 3 for video.
     */
    private static final int TYPE_VIOCE = 2;
    private static final int TYPE_VIDEO = 3;

    private static void requestVioceData(Context context, String custId, String sourceId, boolean isSend, int type) {
        // Requests channel data for a voice call with the caller and callee ids.
        Map<String, Object> map = new HashMap<>();
        map.put("cust_id", custId);
        map.put("bei_cust_id", sourceId);

        RetrofitClient.getInstance().create(ChatService.class)
                .initVoiceChat(map)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<AgoraChatExtra>(context, true, true) {

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable throwable) {

                    }

                    @Override
                    public void onResult(BaseResponse<AgoraChatExtra> stringBaseResponse) {
                        super.onResult(stringBaseResponse);
                        // Code -1 opens NoMoneyDialog. Unlike requestVideoData, other failure
                        // codes show nothing.
                        if (stringBaseResponse.getCode() == -1) {
                            new NoMoneyDialog(context, false).shown();
                        }
                    }

                    @Override
                    public void onResult(AgoraChatExtra data) {
                        // If the voice call screen is already in front, the result is dropped so a
                        // second screen is not stacked on it.
                        if (AppUtils.isForeground(context, ACITIVITY_VOICE))
                            return;
                        if (data != null) {
                            // An empty room id opens VoiceChatViewActivity with the extra as JSON.
                            // A non-empty room id posts an ImageEvent with code 10 and sourceId
                            // instead, and no call screen opens.
                            if (TextUtils.isEmpty(data.getRoomId())) {
                                data.setType(type);
                                VoiceChatViewActivity.start(context, sourceId, "", "", data.getChannel_name(), isSend,
                                        JMessageUtils.agoraExtra2Json(data));
                            } else {
                                EventBus.getDefault().post(new ImageEvent("你在K歌时收到语音", sourceId, 10));
                            }
                        }
                    }
                });
    }

    private static void requestVideoData(Context context, String custId, String sourceId, boolean isSend, int type) {
        // Video counterpart of requestVioceData: same request fields, same foreground check
        // against the video screen, same room-id branch. It calls the three-argument
        // deleteCallNotify before opening VideoChatViewActivity.
        Map<String, Object> map = new HashMap<>();
        map.put("cust_id", custId);
        map.put("bei_cust_id", sourceId);

        Logger.t("json:>>>>>>>" + new Gson().toJson(map));

        RetrofitClient.getInstance().create(ChatService.class)
                .initVideoChat(map)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<AgoraChatExtra>(context, true, true) {

                    @Override
                    public void onResult(BaseResponse<AgoraChatExtra> stringBaseResponse) {
                        super.onResult(stringBaseResponse);
                        // Code -1 opens NoMoneyDialog, and any other code except 1 toasts the
                        // server message.
                        if (stringBaseResponse.getCode() == -1) {
                            new NoMoneyDialog(context, false).shown();
                        } else if (stringBaseResponse != null && stringBaseResponse.getCode() != 1) {
                            ToastUtil.shortToast(context, stringBaseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable throwable) {

                    }


                    @Override
                    public void onResult(AgoraChatExtra data) {
                        if (AppUtils.isForeground(context, ACITIVITY_VIDEO))
                            return;
                        if (data != null) {
                            if (TextUtils.isEmpty(data.getRoomId())) {
                                data.setType(type);
                                deleteCallNotify(context, custId, sourceId);
                                VideoChatViewActivity.start(context, sourceId, "", "", data.getChannel_name(), isSend,
                                        JMessageUtils.agoraExtra2Json(data));
                            } else {
                                EventBus.getDefault().post(new ImageEvent("你在K歌时收到视频", sourceId, 10));
                            }
                        }
                    }
                });
    }

    public static void initVideoChat(Context context, String custId, String sourceId, boolean isSend, boolean shouldCheckReport) {
        // Same guards as initVoiceChat, but the context is checked first. lastClickTime is stamped
        // only after the IM status checks pass, so a tap rejected for a broken network does not
        // block the next one.
        if (context == null)
            return;

        if (SpConstant.isReporter() && shouldCheckReport) {
            ToastManage.s(context, context.getString(R.string.reporter_forbin_video_tip));
            return;
        }

        if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME)
            return;

        StatusCode status = NIMClient.getStatus();
        if (status.getValue() == StatusCode.NET_BROKEN.ordinal()) {
            ToastUtil.shortToast(context, R.string.net_broken);
            return;
        } else if (status.getValue() == StatusCode.UNLOGIN.ordinal()) {
            EventBus.getDefault().post(new ImageEvent(4353));
            return;
        }

        lastClickTime = System.currentTimeMillis();
        requestVideoData(context, custId, sourceId, isSend, TYPE_VIDEO);

    }

    /**
     * Minimum gap in milliseconds between accepted call starts. lastClickTime starts at 0, so the
     * first tap always passes, because the current time minus 0 far exceeds 800.
     */
    private static final int FAST_CLICK_DELAY_TIME = 800;
    private static long lastClickTime = 0;

    public static void answerAgoraChat(Context context, String channelId, String custId,
                                       int messType, String msgId, ChatCallPrerequestCallback prerequestCallback) {
        // Tells the server the current user is answering custId's call on channelId. The current
        // user is sent as bei_cust_id, and msgId is sent as call_id.
        Map<String, Object> map = new HashMap<>();
        map.put("channel_name", channelId);
        map.put("cust_id", custId);
        map.put("bei_cust_id", SpConstant.getUserId());
        map.put("mess_type", messType);
        map.put("call_id", msgId);

        Logger.t("json:>>>>>>>>>>>>>>>>" + new Gson().toJson(map));

        RetrofitClient.getInstance().create(ChatService.class)
                .answerAgoraChat(map)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<Object>(context, false, true) {
                    @Override
                    public void onResult(BaseResponse<Object> objectBaseResponse) {
                        super.onResult(objectBaseResponse);
                        // Code 1 reports OnExpense(false, response). Any other code reports
                        // OnExpense(true, response), and a network error reports OnExpense(true,
                        // throwable). Callers must therefore accept either a response or a
                        // throwable as the second argument.
                        if (objectBaseResponse.getCode() == 1) {
                            if (prerequestCallback != null) {
                                prerequestCallback.OnExpense(false, objectBaseResponse);
                            }
                        } else {
                            if (prerequestCallback != null) {
                                prerequestCallback.OnExpense(true, objectBaseResponse);
                            }
                        }
                    }

                    @Override
                    public void onResult(Object o) {

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable throwable) {
                        if (prerequestCallback != null) {
                            prerequestCallback.OnExpense(true, throwable);
                        }
                    }
                });
    }


    public static void stopAgoraChat(Context context, String channelId, String custId, String beiCustId,
                                     int stopKindId, String stopReason, ServerCallBackLisener lisener) {
        // Reports the end of a call on channelId, with the kind id and reason text. The listener
        // receives the response code, or 0 on a network error, so an error looks the same as a
        // server code of 0. A null response notifies nothing.
        Map<String, Object> map = new HashMap<>();
        map.put("channel_name", channelId);
        map.put("cust_id", custId);
        map.put("bei_cust_id", beiCustId);
        map.put("stop_kind_id", stopKindId);
        map.put("stop_reason", stopReason);

        RetrofitClient.getInstance().create(ChatService.class)
                .stopAgoraChat(map)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<Object>(context, false, true) {
                    @Override
                    public void onResult(BaseResponse<Object> objectBaseResponse) {
                        if (objectBaseResponse == null)
                            return;

                        if (lisener != null) {
                            lisener.onSuccessResponse(objectBaseResponse.getCode());
                        }
                    }

                    @Override
                    public void onResult(Object o) {

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        Logger.t("==========onError");
                        if (lisener != null) {
                            lisener.onSuccessResponse(0);
                        }
                    }
                });


    }


    public static String agoraExtra2Json(AgoraChatExtra agoraExtra2Json) {
        // Serializes the extra for passing to call screens; a null extra gives an empty string.
        // json2AgoraExtra reverses this.
        String json = "";
        if (agoraExtra2Json != null) {
            json = new Gson().toJson(agoraExtra2Json);
        }

        Log.i("agora", "extra = " + json);
        return json;
    }

    public static AgoraChatExtra json2AgoraExtra(String json) {
        Log.i("agora", "json = " + json);
        // Empty or null input returns null rather than an object, so callers must check the result
        // before use.
        if (TextUtils.isEmpty(json))
            return null;
        return new Gson().fromJson(json, AgoraChatExtra.class);
    }

    public static void sendUpdateUnreadNumAction(Context context) {
        // Sends a bare ACTION_UNREAD_UPDATE broadcast with no extras.
        Intent intent = new Intent();
        intent.setAction(ChatConstants.ACTION_UNREAD_UPDATE);
        context.sendBroadcast(intent);
    }

    public static View getListEmptyView(Context context) {
        // The short overloads all pass into getListEmptyView(int, String, Context), using 0 for no
        // image and null for the default text.
        return getListEmptyView(0, null, context);
    }

    public static View getListEmptyView(String msg, Context context) {
        return getListEmptyView(0, msg, context);
    }

    public static View getListEmptyView(int src, Context context) {
        return getListEmptyView(src, null, context);
    }

    public static View getChatEmptyView(Context context) {
        // Inflated with a null parent, so the layout params of the XML root are not applied until
        // the caller attaches the view.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.empty_chat, null);
        return emptyView;
    }

    public static View getChatEmptyView(Context context, String tips) {
        View emptyView = LayoutInflater.from(context).inflate(R.layout.empty_chat, null);
        // Replaces the layout's tip text with tips. A null tips value is passed to setText as it
        // is.
        TextView tvTip = emptyView.findViewById(R.id.tv_tip);
        tvTip.setText(tips);
        return emptyView;
    }


    public static View getListEmptyView(int src, String msg, Context context) {
        View emptyView = LayoutInflater.from(context).inflate(R.layout.empty_common, null);
        TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
        ImageView ivEmpty = emptyView.findViewById(R.id.iv_empty);
        // Empty or null msg shows a fixed default line. src is a drawable resource id, and only
        // values above 0 replace the layout's image, so 0 keeps the image from the XML.
        if (TextUtils.isEmpty(msg)) {
            tvEmpty.setText("这里现在什么也没有");
        } else {
            tvEmpty.setText(msg);
        }
        if (src > 0)
            ivEmpty.setImageResource(src);
        return emptyView;
    }

    public static View getListEmptyView(String msg, ViewGroup viewGroup, Context context) {
        // Inflated against viewGroup without attaching it, so the root's layout params suit that
        // parent. This overload has no image argument and always keeps the XML image.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.empty_common, viewGroup, false);
        TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
        ImageView ivEmpty = emptyView.findViewById(R.id.iv_empty);
        if (TextUtils.isEmpty(msg)) {
            tvEmpty.setText("这里现在什么也没有");
        } else {
            tvEmpty.setText(msg);
        }
        return emptyView;
    }

    public static String createChannel(String custId) {
        // The channel name is the current user's id followed directly by custId, with no
        // separator. For example, user 12 calling 345 gives 12345.
        return SpConstant.getUserId() + custId;
    }

    public static void clearPushAlias(Context context) {
        // Removes the current user's id as a cust_id push alias, then calls addAlias with an empty
        // alias under the same type. Both results are only logged.
        PushAgent mPushAgent = PushAgent.getInstance(context);
        String aliasType = "cust_id";
        String aliasKey = SpConstant.getUserId();
        mPushAgent.deleteAlias(aliasKey, aliasType, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {
                Log.i("umeng", "delete:tag:>>>>>>>>>>" + b + "message:" + s);
            }
        });

        mPushAgent.addAlias("", aliasType, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {
                Log.i("umeng", "setAlias:tag:>>>>>>>>>>" + b + "message:" + s);
            }
        });
    }

    // 语音通话
    public static CallVoiceAttachment createCallVoice(ImageEvent event) {
        // A null event gives null. The event's state becomes the content, and the attachment is
        // tagged voice.
        if (event == null)
            return null;
        CallVoiceAttachment callVoiceAttachment = new CallVoiceAttachment();
        callVoiceAttachment.setContent(event.getState());
        callVoiceAttachment.setMsgType("voice");
        return callVoiceAttachment;
    }

    // 视频通话
    public static CallVideoAttachment createCallVideo(ImageEvent event) {
        // Same as createCallVoice but tagged video.
        if (event == null)
            return null;
        CallVideoAttachment callVideoAttachment = new CallVideoAttachment();
        callVideoAttachment.setContent(event.getState());
        callVideoAttachment.setMsgType("video");
        return callVideoAttachment;
    }

    // 封装微心
    public static HeartAttachment ceateSendHeartMessage(ImageEvent event, HeartSendData data) {
        // Built only from data. The type and count are stored as strings, and the attachment is
        // tagged heart.
        HeartAttachment heartAttachment = new HeartAttachment();
        heartAttachment.setImageTpye(data.getType() + "");
        heartAttachment.setContent(data.getContent());
        heartAttachment.setCount(data.getCount() + "");
        heartAttachment.setMsgType("heart");
        return heartAttachment;
    }

    public static void refreshChattingList(String id, IMMessage message) {
        // Posts a NimEvent with code 12 carrying the session id and message, for an EventBus
        // subscriber on a chat screen.
        NimEvent nimEvent1 = new NimEvent(12);
        nimEvent1.setTargetId(id);
        nimEvent1.setMessage(message);
        EventBus.getDefault().post(nimEvent1);
    }

    // 封装礼物
    public static GiftAttachment ceateSendGiftMessage(ImageEvent event, GiftEntity data, boolean iisSend) {
        GiftAttachment giftAttachment = new GiftAttachment();
        String state = event.getState();
        String time = event.getTime();
        // The content wording depends on iisSend: a sent-gift line with the user's own name, or
        // the user's name plus the receiver's nickname. Price and count are stored as strings.
        giftAttachment.setContent(iisSend ? (SpConstant.getUserName() + "送出了礼物")
                : (SpConstant.getUserName() + "送给了" + data.getReceive_nickname()));
        giftAttachment.setGiftName(data.getPresent_title());
        giftAttachment.setImageUrl(data.getPresent_pic());
        giftAttachment.setPrice(data.getPresent_price() + "");
        giftAttachment.setCount(data.getNums() + "");
        giftAttachment.setMsgType("gift");
        // State and time are copied from the event only when non-empty; otherwise the attachment
        // keeps its own values.
        if (!TextUtils.isEmpty(state)) {
            giftAttachment.setState(state);
        }

        if (!TextUtils.isEmpty(time)) {
            giftAttachment.setTime(time);
        }

        return giftAttachment;
    }

    // 封装进房间
    public static KtvRoomInviteAttachment ceatektvRoomMessage(ImageEvent event, RoomData data, boolean iisSend) {
        // Copies the room fields one by one into an invite attachment tagged ktv_invite. Only data
        // is read.
        KtvRoomInviteAttachment ktvRoomInviteAttachment = new KtvRoomInviteAttachment();
        ktvRoomInviteAttachment.setRoomId(data.getRoomId());
        ktvRoomInviteAttachment.setCid(data.getCid());
        ktvRoomInviteAttachment.setGhId(data.getGhId());
        ktvRoomInviteAttachment.setMemberCount(data.getNums());
        ktvRoomInviteAttachment.setMusicName(data.getMusicName());
        ktvRoomInviteAttachment.setRoomName(data.getTitle());
        ktvRoomInviteAttachment.setImageList(data.getImageList());
        ktvRoomInviteAttachment.setRoomPic(data.getRoomPic());
        ktvRoomInviteAttachment.setIsLocked(data.getIsLocked());
        ktvRoomInviteAttachment.setRoomKind(data.getRoomKind());
        ktvRoomInviteAttachment.setRoomType(data.getRoomType());
        ktvRoomInviteAttachment.setCreCustId(data.getCreCustId());
        ktvRoomInviteAttachment.setMsgType("ktv_invite");

        return ktvRoomInviteAttachment;
    }


    public static void showNotifyGiftDialog(GiftEntity data) {
        if (data == null)
            return;

        // Null data, a missing app manager, or a null or destroyed current activity shows nothing.
        // Otherwise a new dialog is shown on that activity.
        if (AppManager.getAppManager() == null)
            return;
        Activity activity = AppManager.getAppManager().currentActivity();
        if (activity == null || activity.isDestroyed())
            return;

        mGiftNofig = new GiftNotifyDialog(activity, data);
        mGiftNofig.shown();
    }


    public static void showSendGiftDialog(GiftEntity data) {
        showSendGiftDialog(data, null);
    }

    public static void showSendGiftDialog(GiftEntity data, UserEntity userEntity) {
        // Adds a gift to the send dialog on the current activity. Null data, a missing app manager
        // or no current activity return early.
        if (data == null)
            return;

        if (AppManager.getAppManager() == null)
            return;

        Logger.t("showSendGiftDialog:>>>>>>>>>" + new Gson().toJson(data));
        Activity activity = AppManager.getAppManager().currentActivity();
        if (activity == null) {
            Logger.t("showSendGiftDialog:>>>>>>>>>activity  null ");
            return;
        }

        Logger.t("showSendGiftDialog:>>>>>>>>>activity  name: " + activity.getClass().getSimpleName());

        // Builds the dialog when none is cached. When one is cached, it is rebuilt only if it was
        // created for a different activity, so gifts sent in a row stack on one dialog.
        if (mGiftSendDailog == null) {
            mGiftSendDailog = new GiftSendDialog(activity);
            mGiftSendDailog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Clearing the field on dismiss makes the next gift build a new dialog rather
                    // than add to one that is no longer shown.
                    if (mGiftSendDailog != null) {
                        mGiftSendDailog.dismiss();
                    }

                    mGiftSendDailog = null;
                }
            });
        } else {
            // The old dialog is replaced without being dismissed here, and the new one gets its
            // own dismiss listener.
            if (!mGiftSendDailog.getActivityContenxt().equals(activity)) {
                mGiftSendDailog = new GiftSendDialog(activity);
                mGiftSendDailog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (mGiftSendDailog != null) {
                            mGiftSendDailog.dismiss();
                        }

                        mGiftSendDailog = null;
                    }
                });
            }
        }


        // With no userEntity, the sender is filled in from the current user's id, avatar and name.
        if (userEntity == null) {
            userEntity = new UserEntity();
            userEntity.setCust_id(SpConstant.getUserId());
            userEntity.setCust_img(SpConstant.getUserHead());
            userEntity.setNickname(SpConstant.getUserName());
        }
        mGiftSendDailog.addSendGiftEnity(data, userEntity);
    }

    public static void showSendGolobalDialog(GiftEntity data) {
        if (data == null)
            return;

        // Unlike the send dialog, a new global dialog is built for every gift and is not kept.
        if (AppManager.getAppManager() == null)
            return;
        Activity activity = AppManager.getAppManager().currentActivity();
        if (activity == null)
            return;

        //自定义界面添加礼物
        GiftGlobalDialog giftGlobalPop = new GiftGlobalDialog(activity);
        giftGlobalPop.addSendGiftEnity(data);
    }


    // 底部聊天更多窗口

    public static void showChatMoreDialog(final Context mContext, final String sourceId,
                                          boolean isFav, boolean isInBlack,
                                          final FileUtils.OnFavouriteListener listener,
                                          final ServerCallBackLisener backLisener) {

        // Shows five actions for the peer, in order: follow toggle, profile, latest posts, report,
        // blacklist toggle. The switch below maps positions 0 to 4 to that order, so the list and
        // the switch must change together.
        if(mContext == null){
            return;
        }
        final List<String> list = new ArrayList<>();
        list.add(isFav ? "取消关注" : "关注");
        list.add("资料详情");
        list.add("最新动态");
        list.add("举报");
        list.add(isInBlack ? "移除黑名单" : "加入黑名单");

        // mContext is cast to Activity, so a non-Activity context fails here.
        SelectDialog sexDialog = new SelectDialog((Activity) mContext, R.style.transparentFrameWindowStyle,
                new SelectDialog.SelectDialogListener() {

                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
                        Intent intent = new Intent();
                        switch (position) {
                            // isFav chooses between unfollowing and following through FileUtils,
                            // and listener receives the result.
                            case 0:// 关注或取消关注
                                if (isFav) {
                                    FileUtils.favCancel(mContext, sourceId, null, listener);
                                } else {
                                    FileUtils.fav(mContext, sourceId, null, listener);
                                }
                                break;
                            case 1:// 资料详情
                                intent.setClass(mContext, UserNewDetailsActivity.class);
                                intent.putExtra("id", sourceId);
                                mContext.startActivity(intent);
                                break;
                            case 2:// 最新动态
                                intent.setClass(mContext, SocietyListActivity.class);
                                intent.putExtra("id", sourceId);
                                mContext.startActivity(intent);
                                break;
                            case 3:// 举报
                                intent.setClass(mContext, ComplainActivity.class);
                                intent.putExtra("user", sourceId);
                                mContext.startActivity(intent);
                                break;
                            // isInBlack picks removal or addition. backLisener gets 0 after a
                            // removal and 1 after an addition, right away and before the request
                            // returns, so it reflects the chosen action and not the server result.
                            case 4:// 加入或移除黑名单
                                if (isInBlack) {
                                    deleteBlackList(mContext, sourceId);
                                } else {
                                    addBlackList(mContext, sourceId);
                                }

                                if (backLisener != null) {
                                    backLisener.onSuccessResponse(isInBlack ? 0 : 1);
                                }
                                break;
                        }
                    }

                }, list, "");
        sexDialog.setIsMathWidth(true);
        sexDialog.show();
    }

    // ----------------------------背景音乐------------------------

    public static void pickMusic(Context context, boolean shouldShow, OnMusicPickListener listener) {
        // The picker shows only when shouldShow is set and names are loaded. Cancel, whose button
        // offers to turn off background music, calls OnStop.
        if (shouldShow) {
            if (mMusicData != null && mMusicData.length != 0) {
                WheelPickerUtils.onOptionPicker(context, mMusicData, "关闭背景音乐", "确定", new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        // The index points into mMusicList, which relies on mMusicData having been
                        // built from that same list in the same order.
                        String musicUrl = mMusicList.get(index).getMusic_url();
                        String musicPath = FileUtils.getMusicDownloadPath(item, musicUrl);
                        // A cached file is handed back as a local path. Otherwise the download
                        // starts in the background and the remote URL is handed back, so a later
                        // pick of the same item can use the saved file.
                        if (AttachmentStore.isFileExist(musicPath)) {
                            if (listener != null) {
                                listener.OnPick(musicPath);
                            }
                        } else {
                            downloadMusic(item, musicUrl);
                            if (listener != null) {
                                listener.OnPick(musicUrl);
                            }
                        }
                    }
                }, new WheelPickerUtils.OnOptionPickerListener() {
                    @Override
                    public void OnCancel() {
                        if (listener != null) {
                            listener.OnStop();
                        }
                    }
                });
            }
        }
    }

    public static void getMusics(Context mContext, boolean shouldShow, OnMusicPickListener listener) {
        // The list is fetched once. With names already cached, the call goes straight to
        // pickMusic.
        if (mMusicData != null && mMusicData.length > 0) {
            pickMusic(mContext, shouldShow, listener);
            return;
        }
        final HashMap<String, Object> map = new HashMap<>();
        RetrofitClient.getInstance().create(ChatService.class)
                .getBgMusic(map)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<List<MusicEntity>>(mContext) {
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable throwable) {

                    }

                    @Override
                    public void onResult(List<MusicEntity> data) {
                        Logger.t("data:>>>>>>>>>>>>" + new Gson().toJson(data));
                        // The old list is cleared before refilling. A null or empty response
                        // leaves mMusicData unchanged, so no picker shows and the next call
                        // requests again.
                        mMusicList.clear();
                        if (data != null && data.size() > 0) {
                            mMusicList.addAll(data);
                            mMusicData = ConvertUtils.music2Array(data);
                            pickMusic(mContext, shouldShow, listener);
                        }
                    }

                });

    }

    /**
     * OnPick receives either a local file path or a remote URL; OnStop follows a cancel of the
     * picker.
     */
    public static interface OnMusicPickListener {
        void OnPick(String musicUrl);

        void OnStop();
    }

    private static void downloadMusic(final String name, final String url) {
        // Saves the body to the music path derived from name and url. The outcome is only logged,
        // and no caller is told.
        RetrofitClient.getInstance().create(AccountService.class)
                .download(url)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            boolean writtenToDisk = FileUtils.writeResponseBodyToDisk(response.body(),
                                    FileUtils.getMusicDownloadPath(name, url), name);

                            if (writtenToDisk) {
                                Log.i("http", url + " save success");
                            } else {
                                Log.i("http", url + " save failure");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    /**
     * OnSuccess receives the saved path and file name; OnFail covers a failed write or a failed
     * call.
     */
    public static interface OnImageDownListener {
        void OnSuccess(String filePath, String fileName);

        void OnFail();
    }

    public static void downloadWxHead(final String fileName, final String url, OnImageDownListener lisener) {
        // Writes the downloaded body to the image path for fileName. A successful write reports
        // OnSuccess with that path, while a failed write or a failed call reports OnFail. A
        // response that is not successful reports neither.
        RetrofitClient.getInstance().create(AccountService.class)
                .download(url)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {

                            String path = FileUtils.getImgDownloadPath(fileName);
                            boolean writtenToDisk = FileUtils.writeResponseBodyToDisk(response.body(),
                                    path, fileName);

                            if (writtenToDisk) {
                                Log.i("http", url + " save success");
                                if (lisener != null) {
                                    lisener.OnSuccess(path, fileName);
                                }
                            } else {
                                Log.i("http", url + " save failure");
                                if (lisener != null) {
                                    lisener.OnFail();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        if (lisener != null) {
                            lisener.OnFail();
                        }
                    }
                });
    }



    public static void sendShareResponse(Context context, String forumId) {
        // Reports a share by the current user, adding forum_id only when forumId is non-empty.
        // Success and error are both ignored.
        Map map = new HashMap<>();
        map.put("cust_id", SpConstant.getUserId());
        if (!TextUtils.isEmpty(forumId)) {
            map.put("forum_id", forumId);
        }

        Logger.t("data:>>>>>>>>>>>>" + new Gson().toJson(map));

        RetrofitClient.getInstance().create(AccountService.class)
                .shareSync(map)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<String>(context, false, true) {
                    @Override
                    public void onResult(String data) {

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {

                    }
                });
    }

    public static boolean loadUrlToActivity(Context mContext, String url) {
        // Routes in-app links by substring, and returns true when one matched. The checks run in
        // order and the first match wins, so a url containing both jump_task and jump_charge opens
        // recharge. Both support chats skip the reporter check.
        if (TextUtils.isEmpty(url))
            return false;

        Intent intent = new Intent();
        boolean hasHandle = false;

        if (url.contains("jump_charge")) {
            intent.setClass(mContext, RechargeDiamondActivity.class);
            mContext.startActivity(intent);
            hasHandle = true;
        } else if (url.contains("jump_1001")) {
            startChattingActivity("1001", "官方客服", false, mContext);
            hasHandle = true;
        } else if (url.contains("jump_1002")) {
            startChattingActivity("1002", "官方客服", false, mContext);
            hasHandle = true;
        } else if (url.contains("jump_task")) {
            intent.setClass(mContext, TaskActivity.class);
            mContext.startActivity(intent);
            hasHandle = true;
        }

        return hasHandle;
    }

    public static void startChattingActivity(String sourceId, String title, boolean shouldCheckReport, Context context) {
        // Refuses a chat with oneself, and with shouldCheckReport also refuses reporter accounts,
        // each with a toast. Otherwise it opens the peer session. sourceId must not be null, since
        // equals is called on it.
        if (sourceId.equals(SpConstant.getUserId())) {
            ToastManage.s(context, context.getString(R.string.reporter_forbin_tip));
            return;
        }

        if (shouldCheckReport) {
            if (SpConstant.isReporter()) {
                ToastManage.s(context, context.getString(R.string.reporter_forbin_msg_tip));
                return;
            }
        }

        SessionHelper.startP2PSession(context, sourceId, title);
    }

    public static void startChattingActivityForsult(String sourceId, String title, boolean shouldCheckReport, Activity activity) {
        // Same checks as startChattingActivity, but opens the session for a result on the given
        // activity.
        if (sourceId.equals(SpConstant.getUserId())) {
            ToastManage.s(activity, activity.getString(R.string.reporter_forbin_tip));
            return;
        }

        if (shouldCheckReport) {
            if (SpConstant.isReporter()) {
                ToastManage.s(activity, activity.getString(R.string.reporter_forbin_msg_tip));
                return;
            }
        }

        SessionHelper.startP2PSessionForResult(activity, sourceId, title);
    }
}
