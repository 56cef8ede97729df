/*
 * Presenter for a live KTV room screen. It posts room actions (music change, mic up/down, room
 * deletion, footprint) and loads user details through KtvService. It wires one RecyclerView for
 * chat messages and one for room members, and turns incoming chat-room events into SimpleMessage
 * rows. Results reach the screen through LiveContract.View. initRecyView must run first: the
 * message and member helpers do nothing or report defaults until the adapters exist, and
 * fetchMembers uses memberAdapter without a null check.
 */
package dalravex.customer.agora.live;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.netease.nim.uikit.common.CommonUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomRoomMemberInAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.activity.music.deco.VerticalItemDecoration;
import dalravex.customer.activity.music.lisener.OnNimResponseLisener;
import dalravex.customer.adapter.MessageListAdapter;
import dalravex.customer.adapter.QueueAdapter;
import dalravex.customer.adapter.RoomMemberAdapter;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.chat.pickerimage.utils.ScreenUtil;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.QueueInfo;
import dalravex.customer.entity.SimpleMessage;
import dalravex.customer.entity.UserDetailsNewData;
import dalravex.customer.http.BaseResponse;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.KtvService;
import dalravex.customer.utils.Logger;
import dalravex.customer.widgets.pop.ChooseSongPopWindow;

/**
 * 主播P
 */

public class LivePresenter {


    /**
     * Created in initRecyView; it stays null until then, which is why most readers check it first.
     */
    private RoomMemberAdapter memberAdapter;
    /**
     * Set in initRecyView together with mMsgLayoutManager; addMsgItem and scrollToBottom rely on
     * both existing together.
     */
    private MessageListAdapter mMsgAdapter;
    private LinearLayoutManager mMsgLayoutManager;
    private QueueAdapter mQueueAdpater;
    private List<QueueInfo> queueInfoList = new ArrayList<>();
    private LiveContract.View  view;
    public LivePresenter(LiveContract.View  view) {
        this.view = view;
    }
    /**
     * String form of the room's online count; it is written only by setUserCount's success
     * callback and stays null until the first fetch succeeds.
     */
    private String onLineUserCount;//在线人数


    /**
     * Posts music_id, room_id and the stored user id. Both subscriber callbacks are empty, so
     * callers get no signal of success or failure.
     */
    public void rechangeMusic(String musicId,   String roomId, Context context) {
        Map<String, Object> map = new HashMap<>();
        map.put("music_id", musicId);
        map.put("room_id", roomId);
        map.put("cust_id", SpConstant.getUserId());
        Logger.t("map: json >>>>>>>>"+new Gson().toJson(map));
        RetrofitClient.getInstance().create(KtvService.class)
                .rechangeMusic(map)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<Object>(context, false, false, false, "正在加载中...") {
                    @Override
                    public void onResult(Object object) {
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }
                });

    }
    /**
     * 加载网络真实数据
     *
     * @param custId
     * @param roomId
     */
    public void loadData(String custId, String roomId, Context context) {
        Map<String, Object> map = new HashMap<>();
        map.put("room_id",roomId);
        map.put("login_cust_id",SpConstant.getUserId());
        map.put("cust_id",custId);
        Logger.t("map: json >>>>>>>>loadData"+new Gson().toJson(map));
        RetrofitClient.getInstance().create(KtvService.class)
                .getCustDataFromKtvroom(map)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<List<UserDetailsNewData>>(context, true, true, false,"正在加载中...") {
                    @Override
                    public void onResult(List<UserDetailsNewData> userDetailsData) {
                       view.setDataList(userDetailsData);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable throwable) {
                        Logger.t("loadData===" + throwable.message+"==="+throwable.code);
                    }

                    @Override
                    public void onResult(BaseResponse<List<UserDetailsNewData>> response) {
                    }
                });

    }

    /**
     * Sets up the vertical message list (starting with no data and 9dp spacing between rows) and
     * the horizontal member strip, and routes their clicks to the view.
     */
    public void initRecyView(Context context, RecyclerView mMsgRv, RecyclerView mAlreayGetRv) {
        mMsgLayoutManager = new LinearLayoutManager(context);
        mMsgRv.setLayoutManager(mMsgLayoutManager);
        mMsgAdapter = new MessageListAdapter(null,context);
        mMsgRv.addItemDecoration(new VerticalItemDecoration(0, ScreenUtil.dip2px(9)));
        mMsgRv.setAdapter(mMsgAdapter);
        mMsgAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Message rows carry their SimpleMessage in the clicked view's tag; the instanceof
                // checks ignore clicks whose tag holds anything else.
                Object object = v.getTag();
                if (v.getId() == R.id.ci_logo) {
                    if (object instanceof SimpleMessage) {
                        SimpleMessage message = (SimpleMessage) object;
                        Logger.t(message.toString());
                        // A tap on the avatar opens the member dialog with the row's user id,
                        // name, logo and reporter flag, always passing must as true.
                        view.showMemberDialog(
                                        ((SimpleMessage) object).getUserId(),
                                        ((SimpleMessage) object).getName(),
                                        ((SimpleMessage) object).getLogoUrl(),
                                        ((SimpleMessage) object).getIsReproter(),true);
                    }
                }else if (v.getId() == R.id.tv_content){
                    if (object instanceof SimpleMessage) {
                        SimpleMessage message = (SimpleMessage) object;
                        String userId="";
                        // Prefers the message's target user. When toUserId is empty or "0" it
                        // falls back to the sender's custId; join/leave rows from memberIn and
                        // memberExit set toUserId to the member's account, so tapping them opens
                        // that member.
                        if (!TextUtils.isEmpty(message.getToUserId())&&  !message.getToUserId().equals("0")){
                            userId=message.getToUserId();
                        }else {
                            userId=message.getCustId();
                        }
                        // If neither id is present, the tap opens nothing.
                        if (TextUtils.isEmpty(userId)){
                                return;
                        }
                        view.showUserDetilasDialog(userId);
                    }
                }
            }
        });
        mMsgRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the keyboard when the finger lifts. Returning false leaves the event
                // unconsumed, so scrolling and item clicks still work.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    view.hideKeyBoard();
                }
                return false;
            }
        });

        // reverseLayout is true, so item 0 is laid out at the end of the horizontal strip rather
        // than the start.
        mAlreayGetRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true));
        memberAdapter = new RoomMemberAdapter(null);
        mAlreayGetRv.setAdapter(memberAdapter);
        memberAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(android.view.View view, int position) {

                // Every position opens the same VIP member popup, anchored on the tapped item
                // view. The parameter named view shadows the field, hence the qualified
                // LivePresenter.this.view.
                LivePresenter.this.view.showRoomMemberPop(view, ChooseSongPopWindow.TYPE_ROOM_VIP);
            }
        });

    }

    /**
     * Silently drops the item if initRecyView has not run yet.
     */
    public void addMsgItem(SimpleMessage item) {
        if (mMsgAdapter != null) {
            mMsgAdapter.appendItem(item);
        }
    }

    public void scrollToBottom() {
        if (mMsgLayoutManager != null) {
            // Jumps to the last row without animation; mMsgAdapter is non-null here because
            // initRecyView creates it together with the layout manager.
            this.mMsgLayoutManager.scrollToPosition(mMsgAdapter.getItemCount() - 1);
        }
    }

    /**
     * Adds one type-1 join row per entering member and pairs nicks with account ids by index, so
     * targets must be at least as long as targetNicks. Example: nicks ["A","B"] with targets
     * ["1","2"] add rows "A" 进入了房间 (user 1) and "B" 进入了房间 (user 2), then scroll once.
     */
    public void memberIn(ChatRoomRoomMemberInAttachment attachment) {
        ArrayList<String> targetNicks = attachment.getTargetNicks();
        ArrayList<String> targets = attachment.getTargets();
        // Returns without adding rows when CommonUtil reports either list empty.
        if (CommonUtil.isEmpty(targetNicks)) return;
        if (CommonUtil.isEmpty(targets)) return;

        int n = targetNicks.size();
        for (int i = 0; i < n; i++) {
            String targetNick = targetNicks.get(i);
            SimpleMessage item = new SimpleMessage();
            item.setName(targetNick);
            item.setType(1);
            item.setContent("\"" + targetNick + "\"进入了房间");
            item.setChange(targetNick);
            item.setToUserId(targets.get(i));
            item.setUserId(targets.get(i));
            addMsgItem(item);
        }
        // Scrolls once after the whole batch rather than once per added row.
        scrollToBottom();
    }

    /**
     * Non-text messages add no row and only scroll. A text message with a remote extension is
     * rebuilt from that extension; one without it becomes a bare row holding the content and the
     * sender's nick.
     */
    public void messageInComing(ChatRoomMessage message) {
        if (message.getMsgType() != MsgTypeEnum.text) {
            scrollToBottom();
            return;
        }
        if (message.getRemoteExtension() != null) {
            // Round-trips the extension map through JSON so that matching keys fill the
            // SimpleMessage fields; the message body then overwrites content.
            String json = new Gson().toJson(message.getRemoteExtension());
            Logger.t("json:>>>>>>>>>>>>>>>>>>>>>>>>>>" + json);
            SimpleMessage simpleMessage =
                    new Gson().fromJson(json, SimpleMessage.class);
            simpleMessage.setContent(message.getContent());
            // Takes the user id from custId when present, else keeps the extension's userId.
            // Example: {custId:"12", userId:"7"} gives userId "12", while an empty custId leaves
            // "7".
            if (TextUtils.isEmpty(simpleMessage.custId)) {
                simpleMessage.setUserId(simpleMessage.userId);
            } else {
                simpleMessage.setUserId(simpleMessage.custId);
            }
            addMsgItem(simpleMessage);

        } else {
            SimpleMessage simpleMessage = new SimpleMessage();
            simpleMessage.setContent(message.getContent());
            simpleMessage.setName(message.getFromNick());
            addMsgItem(simpleMessage);
        }
        scrollToBottom();
    }

    /**
     * Mirror of memberIn for departures: it adds a "离开了房间" row per member, paired by index with
     * targets, and scrolls once at the end.
     */
    public void memberExit(ChatRoomQueueChangeAttachment attachment) {
        ArrayList<String> targetNicks = attachment.getTargetNicks();
        ArrayList<String> targets = attachment.getTargets();
        if (CommonUtil.isEmpty(targetNicks)) return;
        if (CommonUtil.isEmpty(targets)) return;

        int n = targetNicks.size();
        for (int i = 0; i < n; i++) {
            String target = targets.get(i);
            String targetNick = targetNicks.get(i);
            SimpleMessage item = new SimpleMessage();
            item.setName(targetNick);
            item.setType(1);
            item.setContent("\"" + targetNick + "\"离开了房间");
            item.setChange(targetNick);
            item.setToUserId(target);
            item.setUserId(target);
            addMsgItem(item);
        }

        scrollToBottom();
    }

    /**
     * CR 加载在线成员
     *
     * @param data
     */
    public void fetchMembers(List<ChatRoomMember> data) {
        ChatRoomMember chatRoomQueue = new ChatRoomMember();
        chatRoomQueue.setOnline(false);
        chatRoomQueue.setAvatar("");

        if (data == null) {
            data = new ArrayList<>();
        }
        data.add(0, chatRoomQueue);


        memberAdapter.setNewData(data);
    }

    public String getOnLineUserCount() {
        return onLineUserCount;
    }

    public void setOnLineUserCount(String onLineUserCount) {
        this.onLineUserCount = onLineUserCount;
    }

    /**
     * Asks the chat room service for room info asynchronously. On success it stores the count as a
     * string (37 becomes "37") and pushes the int to the member adapter; failures and exceptions
     * are ignored, so the previous count stays.
     */
    public void setUserCount( String roomID) {
        ChatRoomService chatRoomService = NIMClient.getService(ChatRoomService.class);
        chatRoomService.fetchRoomInfo(roomID).setCallback(new RequestCallback<ChatRoomInfo>() {
            @Override
            public void onSuccess(ChatRoomInfo param) {
                setOnLineUserCount(param.getOnlineUserCount() + "");
                if (memberAdapter != null) {
                    memberAdapter.changeUserCount(param.getOnlineUserCount());

                }
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });

    }


    /**
     * 后台操作ktvroom
     *
     * @param context
     * @param roomId
     * @param responseLisener
     */
    public void deleteKtvRoom(Context context, String roomId, OnNimResponseLisener responseLisener) {
        Map<String, Object> map = new HashMap<>();
        map.put("room_id", roomId);
        map.put("cust_id",  SpConstant.getUserId());
        RetrofitClient.getInstance()
                .create(KtvService.class)
                .delKtvroom(map)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<Object>(context, true, true, false, "正在加载中...") {
                    @Override
                    public void onResult(Object reports1) {
                        if (responseLisener != null) {
                            responseLisener.onLisener(true, 1, null);
                        }

                    }

                    @Override
                    public void onResult(BaseResponse<Object> response) {
                        super.onResult(response);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable throwable) {
                    }
                });
    }


    /**
     * 获取成员列表
     *
     * @return
     */
    public List<String> getMemberList() {
        List<String> stringList = new ArrayList<>();
        if (memberAdapter != null) {
            List<ChatRoomMember> list = memberAdapter.getData();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    String url = list.get(i).getAvatar();
                    // Index 0 is the placeholder inserted by fetchMembers.
                    if (i > 0) {
                        if (!TextUtils.isEmpty(url)) {
                            stringList.add(url);
                        }
                    }
                }
            }
        }
        return stringList;
    }

    /**
     * 获取房间成员数量
     */
    public String getMemberCount() {
        // Before initRecyView there is no adapter, so the count reads "0".
        if (memberAdapter != null) {
            return memberAdapter.getCount();
        }
        return "0";
    }

    /**
     * Sends a mic action for the given custId, which may differ from the stored user. Outcomes are
     * only logged.
     */
    public void doKtvAction(Context context,String custId,String roomId, boolean on) {
         Map<String, Object> map = new HashMap<>();
        map.put("room_id",roomId);
        map.put("cust_id",custId);
        // on=true sends "up" and on=false sends "down".
        map.put("action",on?"up":"down");
        Logger.t("map: json >>>>>>>>"+new Gson().toJson(map));
        RetrofitClient.getInstance()
                .create(KtvService.class)
                .doktvMaiAction(map)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<Object>(context, false, false, false, "正在加载中...") {
                    @Override
                    public void onResult(Object object) {
                        Logger.t("onAtion:>>>>>>Success"+ (on ? "上麦成功":"下麦成功"));

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        Logger.t("onAtion:>>>>>>error");
                    }
                });
    }

    /**
     * Posts room_id and the stored user id; the response is not used.
     */
    public void getFootPrint(Context context, String roomId) {
        Map<String, Object> map = new HashMap<>();
        map.put("room_id", roomId);
        map.put("cust_id",  SpConstant.getUserId());
        RetrofitClient.getInstance()
                .create(KtvService.class)
                .getFootPrint(map)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<Object>(context, true, true, false, "正在加载中...") {
                    @Override
                    public void onResult(Object reports1) {

                    }

                    @Override
                    public void onResult(BaseResponse<Object> response) {
                        super.onResult(response);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable throwable) {
                    }
                });
    }
}
