/*
 * Runs one KTV room screen on top of EditBeautyActivity: onCreate reads the RoomData extra, wires
 * the controls, registers the chat room message observer, loads room info over HTTP and enters the
 * NIM chat room, and the first member and queue fetches start from that entry's success callback.
 * Incoming messages then drive refreshes: a join refetches members, a queue change refetches
 * members and the queue, and a red-packet line reloads room info. The mic queue is the shared
 * state: takeMai writes the user's entry and pollQueue takes it out, while fetchQueue sorts every
 * entry by start time to rebuild the other members' seats and the song window pages. isOnMai holds
 * the user's own mic state for the mic button, the window callbacks, pushes and onDestroy.
 */
package dalravex.customer.agora.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.green.hand.library.widget.EmojiBoard;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomRoomMemberInAttachment;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.util.Entry;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.activity.SelectChatRoomActivity;
import dalravex.customer.activity.music.event.RoomInputEvent;
import dalravex.customer.activity.music.inter.OnPopSongClickItemLisener;
import dalravex.customer.activity.music.FriendTeamActivity;
import dalravex.customer.agora.EditBeautyActivity;
import dalravex.customer.agora.live.state.StatsManager;
import dalravex.customer.application.JGApplication;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.chat.utils.event.ImageEvent;
import dalravex.customer.chat.view.dialog.ChatMemberDialog;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.GiftEntity;
import dalravex.customer.entity.KtvOpenEntity;
import dalravex.customer.entity.QueueInfo;
import dalravex.customer.entity.QueueMember;
import dalravex.customer.entity.RoomData;
import dalravex.customer.entity.SimpleMessage;
import dalravex.customer.entity.SongData;
import dalravex.customer.entity.UserDetailsNewData;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.KtvService;
import dalravex.customer.utils.JMessageUtils;
import dalravex.customer.widgets.GiftChatDialog;
import dalravex.customer.widgets.KtvRedOpenDetailDialog;
import dalravex.customer.widgets.KtvRedSendDialog;
import dalravex.customer.widgets.MusicKtvMikeDialog;
import dalravex.customer.widgets.ShareDialog;
import dalravex.customer.widgets.ktv.WaveView;
import dalravex.customer.widgets.pop.ChooseSongPopWindow;

/**
 * KTV / live audio room: the NIM chat room "cid" of a backend room, its chat and members
 * (LivePresenter), the mic seats (MusicGridContainer), the song picker (ChooseSongPopWindow), the
 * mic queue (the chat room's queue: one entry per member on the mic, keyed by the member's id),
 * invitations, sharing, gifts and diamond red packets. The camera and beauty panel come from
 * EditBeautyActivity, for the video mic.
 */
public class LiveRoomAudioActivity extends EditBeautyActivity implements LiveContract.View, OnPopSongClickItemLisener {
    /**
     * Intent extra key under which start stores the RoomData that onCreate reads back.
     */
    private static final String KEY_ROOM = "room_data";
    /**
     * Request code shared by the invite button and the share dialog's friend option;
     * onActivityResult answers both by calling invite.
     */
    public static final int REQUEST_INVITE = 0x31;

    private RoomData mRoom;
    /**
     * Backend room id for HTTP calls, and the id that ImageEvent pushes are matched against.
     */
    private String mRoomId;
    /**
     * NIM chat room id; every chat room call and the incoming-message filter use it.
     */
    private String mCid;
    private LivePresenter mPresenter;
    private MusicGridContainer mGridContainer;
    private WaveView mWaveView;
    private TextView mTvTitle, mTvMai, mTvRedPacket, mTvCloseRoom;
    private EditText mEdInput;
    private RoomInputEvent mInputEvent;
    private ChooseSongPopWindow mSongPopWindow;
    private ChatMemberDialog mMemberDialog;
    /**
     * Set by takeMai and cleared by leaveMai; it turns the mic button into a leave button and
     * gates leaving from the window pages and pushes.
     */
    private boolean isOnMai;
    /**
     * Unopened red packet ids from the last loadRoomInfo; openRedPacket takes the first one.
     */
    private List<String> mRedIds = new ArrayList<>();
    /**
     * Ids of the other members seated by the last fetchQueue; the user's own id is never added,
     * since the user's seat is managed by takeMai and leaveMai.
     */
    private List<String> mSeatIds = new ArrayList<>();

    /**
     * Opens a room; EditBeautyActivity reads the client role (1 the room's creator, 2 a guest) and
     * the channel, the room's chat room id.
     */
    public static void start(Context context, RoomData data) {
        Intent intent = new Intent(context, LiveRoomAudioActivity.class);
        intent.putExtra(KEY_ROOM, data);
        intent.putExtra("C_Role", SpConstant.getUserId().equals(data.getCreCustId()) ? 1 : 2);
        intent.putExtra("ecHANEL", data.getCid());
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, otherwise the platform rejects the call.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Registered in onCreate and unregistered in onDestroy; messages whose session id is not mCid
     * are skipped.
     */
    private Observer<List<ChatRoomMessage>> incomingMessage = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            for (ChatRoomMessage message : messages) {
                if (!mCid.equals(message.getSessionId())) {
                    continue;
                }
                // A join notification goes to the presenter and the member list is fetched again
                // so the avatar row and count stay current.
                if (message.getAttachment() instanceof ChatRoomRoomMemberInAttachment) {
                    mPresenter.memberIn((ChatRoomRoomMemberInAttachment) message.getAttachment());
                    fetchRoomMembers();
                } else if (message.getAttachment() instanceof ChatRoomQueueChangeAttachment) {
                    mPresenter.memberExit((ChatRoomQueueChangeAttachment) message.getAttachment());
                    fetchRoomMembers();
                    fetchQueue();
                } else {
                    mPresenter.messageInComing(message);
                    // a member sent a red packet: it is offered here too
                    Map<String, Object> line = message.getRemoteExtension();
                    // The type is read as a Number because the sender's extension went through a
                    // Gson round trip into a Map, which turns integers into Doubles; intValue
                    // still compares them correctly.
                    if (line != null && line.get("type") instanceof Number
                            && ((Number) line.get("type")).intValue() == SimpleMessage.TYPE_MEMBER_RED) {
                        loadRoomInfo();
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room_audio);
        // The extra must be present; mRoomId and mCid are taken once here and are not updated when
        // loadRoomInfo replaces mRoom.
        mRoom = (RoomData) getIntent().getSerializableExtra(KEY_ROOM);
        mRoomId = mRoom.getRoomId();
        mCid = mRoom.getCid();

        mTvTitle = findViewById(R.id.tv_room_title);
        mTvMai = findViewById(R.id.tv_mai);
        mTvRedPacket = findViewById(R.id.tv_red_packet);
        mTvCloseRoom = findViewById(R.id.tv_close_room);
        mEdInput = findViewById(R.id.ed_input);
        mGridContainer = findViewById(R.id.grid_container);
        mGridContainer.setStatsManager(new StatsManager());
        mWaveView = findViewById(R.id.wave_view);

        mPresenter = new LivePresenter(this);
        // The presenter takes the message list and the member avatar row.
        mPresenter.initRecyView(this, (RecyclerView) findViewById(R.id.recy_msg), (RecyclerView) findViewById(R.id.recy_member));

        mInputEvent = new RoomInputEvent();
        mInputEvent.initEvent(this, mEdInput, (EmojiBoard) findViewById(R.id.input_emoji_board),
                (LinearLayout) findViewById(R.id.ll_bottom_layout));

        mSongPopWindow = new ChooseSongPopWindow();
        // The window gets the room and ghId before it is first shown; loadRoomInfo resets ghId
        // from each fresh RoomData.
        mSongPopWindow.setRoomId(mRoomId);
        mSongPopWindow.setGhId(mRoom.getGhId());
        mSongPopWindow.setSongClickItemLisener(this);
        // The online hosts page: inviting one sends the room invitation to that host.
        mSongPopWindow.setOnClickListener(v -> {
            if (v.getTag() instanceof UserDetailsNewData) {
                invite(((UserDetailsNewData) v.getTag()).getId(), false);
            }
        });
        // The mic-queue and picked-songs pages: taking out one's own entry or song leaves the mic.
        mSongPopWindow.setOnSecondClickListener(v -> {
            // Only the view id is checked: while the user is on the mic, a tap on a delete or
            // close control of these pages closes the window and leaves the mic.
            if (isOnMai && (v.getId() == R.id.im_delete || v.getId() == R.id.im_close_view)) {
                mSongPopWindow.onDissMiss();
                leaveMai();
            }
        });

        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
        mTvCloseRoom.setOnClickListener(v -> deleteRoom());
        findViewById(R.id.tv_send).setOnClickListener(v -> sendText());
        findViewById(R.id.iv_emoji).setOnClickListener(v -> mInputEvent.showEmojiBoard(this));
        // One button toggles: on the mic it leaves, otherwise it opens the song picker, and going
        // on the mic happens later through onSongClick.
        mTvMai.setOnClickListener(v -> {
            if (isOnMai) {
                leaveMai();
            } else {
                mSongPopWindow.showView(v, ChooseSongPopWindow.TYPE_CHOOSE_SONG);
            }
        });
        findViewById(R.id.tv_mai_list).setOnClickListener(v -> {
            // The queue is fetched again each time a queue page opens, so the page shows the
            // entries as they are now.
            mSongPopWindow.showView(v, ChooseSongPopWindow.TYPE_MAI_LIST);
            fetchQueue();
        });
        findViewById(R.id.tv_song_list).setOnClickListener(v -> {
            mSongPopWindow.showView(v, ChooseSongPopWindow.TYPE_RECORD_SONG_LIST);
            fetchQueue();
        });
        findViewById(R.id.tv_share).setOnClickListener(v -> share());
        findViewById(R.id.tv_members).setOnClickListener(v -> showRoomMemberPop(v, ChooseSongPopWindow.TYPE_ROOM_VIP));
        findViewById(R.id.tv_reporters).setOnClickListener(v -> showRoomMemberPop(v, ChooseSongPopWindow.TYPE_ROOM_REPORTER));
        findViewById(R.id.tv_invite).setOnClickListener(v ->
                startActivityForResult(new Intent(this, FriendTeamActivity.class), REQUEST_INVITE));
        // SelectChatRoomActivity picks a member of this chat room; its result under TYPE_GIFT
        // opens the gift dialog in onActivityResult.
        findViewById(R.id.tv_gift).setOnClickListener(v -> {
            Intent intent = new Intent(this, SelectChatRoomActivity.class);
            intent.putExtra("id", mCid);
            intent.putExtra("other_id", mRoom.getGhId());
            startActivityForResult(intent, SelectChatRoomActivity.TYPE_GIFT);
        });
        findViewById(R.id.tv_send_red).setOnClickListener(v -> {
            KtvRedSendDialog dialog = new KtvRedSendDialog(this, mRoomId);
            // Runs after the packet is sent: room info is reloaded so the new packet appears in
            // mRedIds, then the tip line goes out to the room.
            dialog.setSendRedInterface(() -> {
                loadRoomInfo();
                // the tip tells the members' screens to offer the packet
                SimpleMessage tip = new SimpleMessage();
                tip.setType(SimpleMessage.TYPE_MEMBER_RED);
                tip.setCustId(SpConstant.getUserId());
                tip.setChange(SpConstant.getUserName());
                sendMessage("\"" + SpConstant.getUserName() + "\"发了一个红包", tip, null);
            });
            dialog.show();
        });
        mTvRedPacket.setOnClickListener(v -> openRedPacket());

        mTvTitle.setText(mRoom.getTitle());
        // The observer is registered before entering the chat room, so messages are observed from
        // the moment of entry.
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingMessage, true);
        mPresenter.getFootPrint(this, mRoomId);
        // Room info arrives over HTTP independently of the chat room entry, so the two callbacks
        // may finish in either order.
        loadRoomInfo();
        enterChatRoom();
    }

    /**
     * Joins mCid with the user's nick and avatar; on failure only a toast shows and no member or
     * queue fetch runs, while the screen stays open.
     */
    private void enterChatRoom() {
        EnterChatRoomData data = new EnterChatRoomData(mCid);
        data.setNick(SpConstant.getUserName());
        data.setAvatar(SpConstant.getUserHead());
        NIMClient.getService(ChatRoomService.class).enterChatRoom(data).setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData param) {
                mPresenter.setUserCount(mCid);
                fetchRoomMembers();
                fetchQueue();
            }

            @Override
            public void onFailed(int code) {
                ToastUtil.shortToast(mContext, "进入聊天室失败");
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtil.shortToast(mContext, "进入聊天室失败");
            }
        });
    }

    /**
     * The room's fixed members in it, then its guests, into the avatar row.
     */
    private void fetchRoomMembers() {
        ChatRoomService service = NIMClient.getService(ChatRoomService.class);
        // Fetches up to 50 online regular members from offset 0 and, once they arrive, up to 50
        // guests, so at most 100 members reach the presenter; a failure at either step leaves the
        // row unchanged.
        service.fetchRoomMembers(mCid, MemberQueryType.ONLINE_NORMAL, 0, 50).setCallback(new RequestCallback<List<ChatRoomMember>>() {
            @Override
            public void onSuccess(List<ChatRoomMember> normal) {
                service.fetchRoomMembers(mCid, MemberQueryType.GUEST, 0, 50).setCallback(new RequestCallback<List<ChatRoomMember>>() {
                    @Override
                    public void onSuccess(List<ChatRoomMember> guests) {
                        // Regular members first, then guests, each in the order the service
                        // returned them.
                        List<ChatRoomMember> all = new ArrayList<>(normal);
                        all.addAll(guests);
                        mPresenter.fetchMembers(all);
                        mPresenter.setUserCount(mCid);
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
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
     * The mic queue by start time, its head the one singing: to the seats, the mic-queue page (with
     * the user's own songs) and the picked-songs page.
     */
    private void fetchQueue() {
        NIMClient.getService(ChatRoomService.class).fetchQueue(mCid).setCallback(new RequestCallback<List<Entry<String, String>>>() {
            @Override
            public void onSuccess(List<Entry<String, String>> entries) {
                List<QueueInfo> queue = new ArrayList<>();
                for (Entry<String, String> entry : entries) {
                    // Each entry's value is parsed by QueueInfo, the form queueEntry writes; the
                    // entry's key is not read here.
                    queue.add(new QueueInfo(entry.value));
                }
                // Earliest start time first; example: entries started at 1000 and 900 end up in
                // the order 900, 1000, so the 900 entry counts as the one singing.
                Collections.sort(queue, (a, b) -> Long.compare(a.getStartTime(), b.getStartTime()));
                List<SongData> songs = new ArrayList<>();
                List<SongData> mine = new ArrayList<>();
                List<String> seats = new ArrayList<>();
                for (QueueInfo info : queue) {
                    // songs gathers every entry's songs in queue order for the picked-songs page;
                    // mine keeps only the user's own.
                    songs.addAll(info.getArray());
                    if (SpConstant.getUserId().equals(info.getKey())) {
                        mine.addAll(info.getArray());
                    } else {
                        // the other members on the mic get a seat; the user's own comes from takeMai
                        seats.add(info.getKey());
                        // A seat is created only for members not seated by the last fetch; an
                        // isVideoMicro of "1" gives a video renderer, anything else a plain
                        // SurfaceView.
                        if (!mSeatIds.contains(info.getKey())) {
                            mGridContainer.addUserVideoSurface(Integer.parseInt(info.getKey()), "1".equals(info.getIsVideoMicro())
                                    ? new AVChatSurfaceViewRenderer(mContext) : new SurfaceView(mContext));
                        }
                    }
                }
                // Members seated before but missing from this queue lose their seat; example: old
                // [5, 7] and new [7, 9] removes 5, keeps 7, and 9 was added above.
                for (String id : mSeatIds) {
                    if (!seats.contains(id)) {
                        mGridContainer.removeUserVideo(Integer.parseInt(id));
                    }
                }
                // Replaced only after the comparison above, which needs the old list.
                mSeatIds = seats;
                // The head of the sorted queue is the one singing; an empty queue clears both the
                // singer and the playing song id.
                QueueInfo singing = queue.isEmpty() ? null : queue.get(0);
                mGridContainer.setmQueueSingInfo(singing);
                mGridContainer.refreshLayout();
                mSongPopWindow.setPlayingMusicId(singing == null ? null : singing.getMusicId());
                mSongPopWindow.setMaiListQueueList(mine, queue, mRoom.getGhId());
                mSongPopWindow.setRecordSongList(songs);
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
     * Title, creator and the red packets still to be opened (not those the user has taken).
     */
    private void loadRoomInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("room_id", mRoomId);
        RetrofitClient.getInstance().create(KtvService.class).getClipKtvData(map)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<RoomData>(mContext, false, false) {
                    @Override
                    public void onResult(RoomData data) {
                        // A null body leaves the screen unchanged.
                        if (data == null) {
                            return;
                        }
                        // mRoom is replaced, but mRoomId and mCid keep their values from the
                        // intent.
                        mRoom = data;
                        mSongPopWindow.setGhId(data.getGhId());
                        mTvTitle.setText(data.getTitle());
                        // The close-room button shows only when the user's id equals the room
                        // creator's id.
                        mTvCloseRoom.setVisibility(SpConstant.getUserId().equals(data.getCreCustId()) ? View.VISIBLE : View.GONE);
                        mRedIds.clear();
                        if (data.getKtvRedEntityList() != null) {
                            for (int i = 0; i < data.getKtvRedEntityList().size(); i++) {
                                // Example: three packets with getRepReceiveData 0, 1 and 0 leave
                                // two ids, so the red packet button shows.
                                if (data.getKtvRedEntityList().get(i).getRepReceiveData() == 0) {
                                    mRedIds.add(data.getKtvRedEntityList().get(i).getRepId());
                                }
                            }
                        }
                        mTvRedPacket.setVisibility(mRedIds.isEmpty() ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                    }
                });
    }

    /**
     * Opens the first id in mRedIds for this user and, on success, shows the result and reloads
     * room info so mRedIds is rebuilt; an empty list does nothing.
     */
    private void openRedPacket() {
        if (mRedIds.isEmpty()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("rep_id", mRedIds.get(0));
        map.put("cust_id", SpConstant.getUserId());
        RetrofitClient.getInstance().create(KtvService.class).openRedDiamond(map)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<KtvOpenEntity>(mContext, false, true) {
                    @Override
                    public void onResult(KtvOpenEntity entity) {
                        new KtvRedOpenDetailDialog(mContext, entity).show();
                        loadRoomInfo();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                    }
                });
    }

    private void sendText() {
        // Input that is only whitespace trims to empty and is not sent.
        String text = mEdInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        SimpleMessage me = new SimpleMessage();
        me.setName(SpConstant.getUserName());
        me.setLogoUrl(SpConstant.getUserHead());
        me.setCustId(SpConstant.getUserId());
        // The input is cleared only after the send succeeds, so a failed send keeps the text.
        sendMessage(text, me, () -> mEdInput.setText(""));
    }

    /**
     * Sends a line to the room: a text message carrying the line's fields as its extension. The
     * other members' screens receive it; the sender's own line is added once it is sent.
     */
    private void sendMessage(String text, SimpleMessage line, Runnable onSent) {
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(mCid, text);
        Gson gson = new Gson();
        // A JSON round trip turns the SimpleMessage into the Map the extension takes; numbers in
        // it become Doubles, which the type check in incomingMessage allows for.
        message.setRemoteExtension(gson.fromJson(gson.toJson(line), Map.class));
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                if (onSent != null) {
                    onSent.run();
                }
                mPresenter.messageInComing(message);
            }

            @Override
            public void onFailed(int code) {
                // A failed send shows a toast; an exception is dropped silently.
                ToastUtil.shortToast(mContext, "发送失败");
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    /**
     * A downloaded song (or one from the history) was chosen: the mic mode is asked, then the user
     * goes on the mic with it.
     */
    @Override
    public void onSongClick(SongData songData, int mode) {
        // With mode TYPE_SHANG_MAI the window closes and MusicKtvMikeDialog asks for the mic mode:
        // choice 1 takes the mic with video, any other choice audio only.
        if (mode == ChooseSongPopWindow.TYPE_SHANG_MAI) {
            mSongPopWindow.onDissMiss();
            MusicKtvMikeDialog dialog = new MusicKtvMikeDialog(this);
            dialog.setMusicKtvInterface(i -> takeMai(songData, i == 1));
            dialog.show();
        } else {
            // The song must be downloaded before going on the mic.
            mSongPopWindow.setDownSongData(songData);
            // Any other mode stores the song to download and switches the window to its go-on-mic
            // page.
            mSongPopWindow.switchOtherView(ChooseSongPopWindow.TYPE_SHANG_MAI);
        }
    }

    /**
     * Local state and the button change first, then the presenter reports the action and changes
     * the song, then the user's own seat is added, since fetchQueue never seats the user, and
     * finally the queue entry is written.
     */
    private void takeMai(SongData songData, boolean video) {
        isOnMai = true;
        mTvMai.setText("下麦");
        mPresenter.doKtvAction(this, SpConstant.getUserId(), mRoomId, true);
        mPresenter.rechangeMusic(songData.getId(), mRoomId, this);
        mSongPopWindow.setPlayingMusicId(songData.getId());
        int uid = Integer.parseInt(SpConstant.getUserId());
        mGridContainer.addUserVideoSurface(uid, video ? new AVChatSurfaceViewRenderer(this) : new SurfaceView(this));
        // The entry is keyed by the user's id, so a second takeMai updates that entry rather than
        // adding another; other screens refresh on the queue change notification.
        NIMClient.getService(ChatRoomService.class).updateQueueEx(mCid, SpConstant.getUserId(), queueEntry(songData, video), true);
        mWaveView.setVisibility(View.VISIBLE);
        mWaveView.start();
    }

    /**
     * Mirrors takeMai: clears the state, tells the server, removes the user's seat and polls the
     * user's key out of the queue.
     */
    private void leaveMai() {
        isOnMai = false;
        mTvMai.setText("上麦");
        mPresenter.doKtvAction(this, SpConstant.getUserId(), mRoomId, false);
        mGridContainer.removeUserVideo(Integer.parseInt(SpConstant.getUserId()));
        NIMClient.getService(ChatRoomService.class).pollQueue(mCid, SpConstant.getUserId());
        mWaveView.stop();
        mWaveView.setVisibility(View.INVISIBLE);
    }

    /**
     * The user's mic-queue entry, as QueueInfo reads it; it goes when the user leaves the room.
     */
    private String queueEntry(SongData songData, boolean video) {
        JSONObject member = new JSONObject();
        member.put("account", SpConstant.getUserId());
        member.put("nick", SpConstant.getUserName());
        member.put("avatar", SpConstant.getUserHead());
        QueueInfo info = new QueueInfo(new QueueMember(member), QueueInfo.STATUS_WAIT);
        info.setTitle(songData.getTitle());
        info.setMusicId(songData.getId());
        // The start time is fetchQueue's sort key, so an entry written later goes behind those
        // already queued.
        info.setStartTime(System.currentTimeMillis());
        // "1" marks a video mic; fetchQueue reads it to pick the seat's surface kind.
        info.setIsVideoMicro(video ? "1" : "0");
        // The entry carries just this one song, which fetchQueue adds to the song pages.
        info.setArray(Collections.singletonList(songData));
        return info.toString();
    }

    /**
     * The share dialog of the room: WeChat and QQ with the room's link, friends get the room
     * invitation, and the room card is posted to the feed.
     */
    private void share() {
        ShareDialog dialog = new ShareDialog(this, true);
        dialog.setRoomId(mRoomId);
        // The friend option reuses REQUEST_INVITE, so a picked friend or group gets the invitation
        // from onActivityResult.
        dialog.setOnShareFriendInterface(() -> startActivityForResult(new Intent(this, FriendTeamActivity.class), REQUEST_INVITE));
        // The online count is read from the presenter when the dialog is opened, not kept up to
        // date afterwards.
        dialog.setTypeAndDataId(ShareDialog.SHARE_KTV, mRoomId, mRoom.getNickName(), mPresenter.getOnLineUserCount(),
                mRoom.getMusicName(), dialog::shown);
    }

    private void deleteRoom() {
        // Only a successful delete closes the screen; otherwise the user stays in the room.
        mPresenter.deleteKtvRoom(this, mRoomId, (isSucceed, code, data) -> {
            if (isSucceed) {
                finish();
            }
        });
    }

    /**
     * Sends the room invitation (HomeRecyViewFragment sends the message) to a user or a group.
     */
    private void invite(String targetId, boolean isTeam) {
        // The last argument is true for a single user and false for a group.
        EventBus.getDefault().post(new ImageEvent(19, targetId, mRoom, !isTeam));
        ToastUtil.shortToast(mContext, "邀请已发送");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on before the result check, so the input helper also sees cancelled results and
        // those without data.
        mInputEvent.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_INVITE) {
            // key_mode_key says whether the picked id is a group; a missing extra means a single
            // user.
            invite(data.getStringExtra("id"), data.getBooleanExtra("key_mode_key", false));
        } else if (requestCode == SelectChatRoomActivity.TYPE_GIFT) {
            showGiftDialog(data.getStringExtra("id"), data.getStringExtra("name"));
        }
    }

    /**
     * Pushes from JGApplication: the room was closed, or the user was taken off the mic.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ImageEvent event) {
        // Pushes for any other room are ignored.
        if (!mRoomId.equals(event.getTargetId())) {
            return;
        }
        if (event.getFlag() == JGApplication.CLOSE_ACTIVITY) {
            finish();
        } else if (event.getFlag() == JGApplication.MAI_POLL && isOnMai) {
            leaveMai();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the observer and leaves the chat room first; the server is told only if the
        // user is still on the mic.
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingMessage, false);
        NIMClient.getService(ChatRoomService.class).exitChatRoom(mCid);
        mSongPopWindow.onDestroy();
        if (isOnMai) {
            mPresenter.doKtvAction(this, SpConstant.getUserId(), mRoomId, false);
        }
        super.onDestroy();
    }

    @Override
    public void setDataList(List<UserDetailsNewData> dataList) {
        // Shows the first user of the loaded details; an empty or null list shows nothing, and the
        // dialog is created once and then reused.
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        if (mMemberDialog == null) {
            mMemberDialog = new ChatMemberDialog(this);
        }
        UserDetailsNewData user = dataList.get(0);
        // The gift button in the member dialog closes it and opens the gift dialog for that user.
        mMemberDialog.showUserDataLisener(user, v -> {
            if (v.getId() == R.id.tv_gift) {
                mMemberDialog.dismiss();
                showGiftDialog(user.getId(), user.getNickName());
            }
        });
    }

    /**
     * The gift dialog for a member, with a listener as its other screens pass: a sent gift lowers
     * the shown balance, a special one shows its notice, and each puts its gift line in the room.
     */
    private void showGiftDialog(String targetId, String targetName) {
        new GiftChatDialog(this, targetId, targetName, new GiftChatDialog.OnSendListener() {
            @Override
            public void OnSuccess(String id, String forumId, GiftEntity gift, boolean isSpecialGift) {
                if ("1".equals(gift.getIs_special())) {
                    JMessageUtils.showNotifyGiftDialog(gift);
                }
                SimpleMessage line = new SimpleMessage();
                line.setType(SimpleMessage.TYPE_MEMBER_GIFT);
                line.setName(SpConstant.getUserName());
                line.setLogoUrl(SpConstant.getUserHead());
                line.setCustId(SpConstant.getUserId());
                line.setToUserId(targetId);
                line.setGiftImage(gift.getPresent_pic());
                // Each send puts one gift line with count "1" into the room.
                line.setCount("1");
                sendMessage("送给" + targetName + " " + gift.getPresent_title(), line, null);
            }

            @Override
            public void onAnimtorEnd(GiftEntity gift, String id) {
            }
        }).shown();
    }

    @Override
    public void showMemberDialog(String custId, String name, String url, String mIsReporter, boolean must) {
        // An empty id loads nothing.
        if (!TextUtils.isEmpty(custId)) {
            mPresenter.loadData(custId, mRoomId, this);
        }
    }

    @Override
    public void showUserDetilasDialog(String Id) {
        // The same load as showMemberDialog, without the empty-id check.
        mPresenter.loadData(Id, mRoomId, this);
    }

    @Override
    public void hideKeyBoard() {
        mInputEvent.hideKeyBoard(this);
    }

    @Override
    public void showRoomMemberPop(View view, int type) {
        // Member and reporter lists are pages of the song window, chosen by type.
        mSongPopWindow.showView(view, type);
    }
}
