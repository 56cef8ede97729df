// Stand-in for the NetEase IM UIKit (com.netease.nim.uikit): the plain session screen of a P2P or team
// session. It lists the session's messages from the IM SDK stand-in (history, then what arrives or changes
// status), each with the view holder registered for it; shows the customization's actions as buttons;
// and sends texts. In P2P sessions the app's MessagePresenter loads the partner's follow/guard/block/host
// state, and a text goes out only after the app's paid-message request (JMessageUtils.initMsgChat) passed.
// While it is on top it answers the actions' NimEvents: 8 opens the app's gift dialog (a team's recipient
// is picked with SelectMemberActivity), 15 shows or hides the emoji board, 16 picks a team member to @.
// In team sessions a button opens the team info screen.
package com.netease.nim.uikit.business.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.contract.MessageContract;
import com.netease.nim.uikit.business.session.contract.MessagePresenter;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.business.session.module.list.MsgAdapter;
import com.netease.nim.uikit.business.team.activity.AdvancedTeamInfoActivity;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

import com.green.hand.library.widget.EmojiBoard;
import com.netease.nim.uikit.common.event.NimEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dalravex.customer.activity.SelectMemberActivity;
import dalravex.customer.callback.ChatMsgPrerequestCallback;
import dalravex.customer.chat.utils.event.ImageEvent;
import dalravex.customer.entity.GiftEntity;
import dalravex.customer.widgets.GiftChatDialog;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.FastMatchEntity;
import dalravex.customer.utils.JMessageUtils;

/**
 * Builds its views in code rather than from a layout. One MsgAdapter list is filled from three
 * places: the history query started in onCreate, the SDK observers that stay registered from
 * onCreate until onDestroy, and the messages the screen sends itself. The EventBus registration
 * and the SDK's chatting account last only from onResume to onPause. In P2P sessions the
 * presenter's callbacks fill isFocus, isGuard, isBlack and reporterEntity, and onSendClicked
 * checks the last two before any text goes out.
 */
public class MessageActivity extends UI implements MessageContract.View, ModuleProxy {
    private static final String EXTRA_SESSION_ID = "session_id";
    private static final String EXTRA_SESSION_TYPE = "session_type";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_CUSTOMIZATION = "customization";

    /** Older messages listed when the screen opens. */
    private static final int HISTORY_LIMIT = 100;
    /** The "type" of a text in the paid-message request. */
    private static final int CHAT_MSG_TYPE_TEXT = 1;
    private static final int REQUEST_GIFT_MEMBER = 0x3101;
    private static final int REQUEST_AT_MEMBER = 0x3102;

    private String sessionId;
    private SessionTypeEnum sessionType;
    private SessionCustomization customization;

    private MsgAdapter adapter;
    private RecyclerView messageListView;
    private EditText messageEditText;
    private TextView subtitleText;
    private EmojiBoard emojiBoard;
    private GiftChatDialog giftDialog;
    private String title;

    private MessagePresenter presenter;
    private boolean isFocus;
    private boolean isGuard;
    private boolean isBlack;
    /** The partner's host (reporter) state; null until loaded. */
    private FastMatchEntity reporterEntity;

    public static Intent createIntent(Context context, String sessionId, SessionTypeEnum sessionType, String title,
                                      SessionCustomization customization) {
        Intent intent = new Intent(context, MessageActivity.class);
        intent.putExtra(EXTRA_SESSION_ID, sessionId);
        intent.putExtra(EXTRA_SESSION_TYPE, sessionType);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CUSTOMIZATION, customization);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        sessionId = intent.getStringExtra(EXTRA_SESSION_ID);
        sessionType = (SessionTypeEnum) intent.getSerializableExtra(EXTRA_SESSION_TYPE);
        if (sessionType == null) {
            sessionType = SessionTypeEnum.P2P;
        }
        customization = (SessionCustomization) intent.getSerializableExtra(EXTRA_CUSTOMIZATION);

        title = intent.getStringExtra(EXTRA_TITLE);
        setContentView(buildContentView(title));
        registerObservers(true);
        loadHistory();

        if (sessionType == SessionTypeEnum.P2P) {
            presenter = new MessagePresenter(this);
            presenter.getFocus(sessionId);
            presenter.getIsReporter(sessionId);
            presenter.getBlackUser(sessionId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
        EventBus.getDefault().register(this);
        // A team's name may have changed meanwhile (e.g. edited in its info screen).
        if (sessionType == SessionTypeEnum.Team) {
            ((TextView) findViewById(R.id.message_title)).setText(sessionName());
        }
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE,
                SessionTypeEnum.None);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        registerObservers(false);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && requestCode == REQUEST_GIFT_MEMBER && giftDialog != null) {
            giftDialog.setGroupnumName(data.getStringExtra("name"), data.getStringExtra("id"));
        } else if (resultCode == RESULT_OK && data != null && requestCode == REQUEST_AT_MEMBER) {
            messageEditText.getText().insert(messageEditText.getSelectionStart(), "@" + data.getStringExtra("name") + " ");
        }
        if (customization != null && customization.actions != null) {
            for (BaseAction action : customization.actions) {
                action.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private View buildContentView(String title) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int gap = dp(8);

        TextView titleText = new TextView(this);
        titleText.setId(R.id.message_title);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setPadding(gap, gap, gap, 0);
        titleText.setText(!TextUtils.isEmpty(title) ? title : sessionName());
        root.addView(titleText);

        subtitleText = new TextView(this);
        subtitleText.setId(R.id.message_subtitle);
        subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        subtitleText.setPadding(gap, 0, gap, gap);
        root.addView(subtitleText);
        if (sessionType == SessionTypeEnum.Team) {
            Button teamInfoButton = new Button(this);
            teamInfoButton.setId(R.id.message_team_info);
            teamInfoButton.setText("群信息");
            teamInfoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdvancedTeamInfoActivity.start(MessageActivity.this, sessionId, null);
                }
            });
            root.addView(teamInfoButton);
        }
        showPartnerState();

        messageListView = new RecyclerView(this);
        messageListView.setId(R.id.message_list_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);
        messageListView.setLayoutManager(layoutManager);
        adapter = new MsgAdapter(messageListView, new ArrayList<IMMessage>());
        messageListView.setAdapter(adapter);
        root.addView(messageListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout actionsLayout = new LinearLayout(this);
        actionsLayout.setId(R.id.message_actions_layout);
        actionsLayout.setOrientation(LinearLayout.HORIZONTAL);
        if (customization != null && customization.actions != null) {
            Container container = new Container(this, sessionId, sessionType, this);
            for (final BaseAction action : customization.actions) {
                action.setContainer(container);
                Button button = new Button(this);
                button.setText(action.getTitleId());
                button.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        action.onClick();
                    }
                });
                actionsLayout.addView(button);
            }
        }
        HorizontalScrollView actionsScroll = new HorizontalScrollView(this);
        actionsScroll.addView(actionsLayout);
        root.addView(actionsScroll);

        LinearLayout inputLayout = new LinearLayout(this);
        inputLayout.setOrientation(LinearLayout.HORIZONTAL);
        inputLayout.setPadding(gap, 0, gap, gap);
        messageEditText = new EditText(this);
        messageEditText.setId(R.id.edit_text_message);
        messageEditText.setHint("说点什么");
        inputLayout.addView(messageEditText,
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button sendButton = new Button(this);
        sendButton.setId(R.id.button_send_message);
        sendButton.setText("发送");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSendClicked();
            }
        });
        inputLayout.addView(sendButton);
        root.addView(inputLayout);

        emojiBoard = new EmojiBoard(this);
        emojiBoard.setId(R.id.message_emoji_board);
        emojiBoard.setVisibility(View.GONE);
        emojiBoard.setItemClickListener(new EmojiBoard.OnEmojiItemClickListener() {
            @Override
            public void onClick(String code) {
                if (EmojiBoard.DELETE.equals(code)) {
                    messageEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                } else {
                    messageEditText.getText().insert(messageEditText.getSelectionStart(), code);
                }
            }
        });
        root.addView(emojiBoard, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(200)));
        return root;
    }

    /** The user's name for P2P, the team's name for teams; the id when neither is known. */
    private String sessionName() {
        if (sessionType == SessionTypeEnum.Team) {
            Team team = NimUIKit.getTeamProvider() == null ? null : NimUIKit.getTeamProvider().getTeamById(sessionId);
            return team != null && !TextUtils.isEmpty(team.getName()) ? team.getName() : sessionId;
        }
        return UserInfoHelper.getUserDisplayName(sessionId);
    }

    /** Under the title: the partner's online state (if the app provides one), followed and guarded. */
    private void showPartnerState() {
        if (sessionType != SessionTypeEnum.P2P) {
            subtitleText.setVisibility(View.GONE);
            return;
        }
        List<String> parts = new ArrayList<>();
        OnlineStateContentProvider onlineState = NimUIKitImpl.getOnlineStateContentProvider();
        String online = onlineState == null ? null : onlineState.getDetailDisplay(sessionId);
        if (!TextUtils.isEmpty(online)) {
            parts.add(online);
        }
        if (isFocus) {
            parts.add("已关注");
        }
        if (isGuard) {
            parts.add("守护中");
        }
        subtitleText.setText(TextUtils.join(" · ", parts));
        subtitleText.setVisibility(parts.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void loadHistory() {
        IMMessage anchor = MessageBuilder.createEmptyMessage(sessionId, sessionType, 0);
        NIMClient.getService(MsgService.class)
                .queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, HISTORY_LIMIT, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        if (result == null || isFinishing()) {
                            return;
                        }
                        // Messages that arrived meanwhile are already listed; history goes before them.
                        List<IMMessage> data = adapter.getData();
                        List<IMMessage> older = new ArrayList<>();
                        for (IMMessage message : result) {
                            if (adapter.indexOf(message) < 0) {
                                older.add(message);
                            }
                        }
                        data.addAll(0, older);
                        adapter.notifyDataSetChanged();
                        scrollToBottom();
                    }
                });
    }

    private void registerObservers(boolean register) {
        MsgServiceObserve observe = NIMClient.getService(MsgServiceObserve.class);
        observe.observeReceiveMessage(incomingMessageObserver, register);
        observe.observeMsgStatus(messageStatusObserver, register);
    }

    private final Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage message : messages) {
                if (isMyMessage(message)) {
                    adapter.putMessage(message);
                }
            }
            scrollToBottom();
        }
    };

    private final Observer<IMMessage> messageStatusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            if (isMyMessage(message)) {
                boolean added = adapter.indexOf(message) < 0;
                adapter.putMessage(message);
                if (added) {
                    scrollToBottom();
                }
            }
        }
    };

    private boolean isMyMessage(IMMessage message) {
        return message.getSessionType() == sessionType && sessionId.equals(message.getSessionId());
    }

    private void scrollToBottom() {
        if (adapter.getItemCount() > 0) {
            messageListView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * P2P: refused while the partner is on one's blacklist, and between two hosts; otherwise the
     * paid-message request (chat/sendChatMsg, or chat/reporterSendMsg for a host) must pass before the
     * text is sent, so a refused one (not enough diamonds, VIP needed, blocked) stays in the input.
     * Team texts are sent at once.
     */
    private void onSendClicked() {
        final String text = messageEditText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (sessionType != SessionTypeEnum.P2P) {
            sendText(text);
            return;
        }
        if (isBlack) {
            ToastHelper.showToast(this, "你已将对方拉黑，无法发送消息");
            return;
        }
        if (reporterEntity != null && "1".equals(reporterEntity.getIsReporter()) && SpConstant.isReporter()) {
            ToastHelper.showToast(this, R.string.reporter_forbin_msg_tip);
            return;
        }
        JMessageUtils.initMsgChat(this, sessionId, text, CHAT_MSG_TYPE_TEXT, new ChatMsgPrerequestCallback() {
            @Override
            public void OnSuccess() {
                if (!isFinishing()) {
                    sendText(text);
                }
            }
        });
    }

    private void sendText(String text) {
        IMMessage message = MessageBuilder.createTextMessage(sessionId, sessionType, text);
        if (sendMessage(message)) {
            messageEditText.setText("");
        }
    }

    @Override
    public boolean sendMessage(IMMessage message) {
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        adapter.putMessage(message);
        scrollToBottom();
        return true;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setIsFoucus(boolean isForuce) {
        isFocus = isForuce;
        showPartnerState();
    }

    @Override
    public void setIsGuard(boolean guard) {
        isGuard = guard;
        showPartnerState();
    }

    @Override
    public void setIsBlack(boolean black) {
        isBlack = black;
    }

    @Override
    public void setIsReporter(FastMatchEntity entity) {
        reporterEntity = entity;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNimEvent(NimEvent event) {
        if (event.getCode() == 8) {
            showGiftDialog();
        } else if (event.getCode() == 15) {
            emojiBoard.showBoard();
        } else if (event.getCode() == 16 && sessionType == SessionTypeEnum.Team) {
            startActivityForResult(new Intent(this, SelectMemberActivity.class).putExtra("id", sessionId), REQUEST_AT_MEMBER);
        }
    }

    /**
     * As the profile does: a P2P gift goes to the partner, a team gift to the member picked in the dialog;
     * when its combo ends the gift message is sent (ImageEvent 11, see HomeRecyViewFragment).
     */
    private void showGiftDialog() {
        final boolean p2p = sessionType == SessionTypeEnum.P2P;
        giftDialog = new GiftChatDialog(this, p2p ? sessionId : null, p2p ? (!TextUtils.isEmpty(title) ? title : sessionName()) : null,
                new GiftChatDialog.OnSendListener() {
                    @Override
                    public void OnSuccess(String targetId, String forumId, GiftEntity gift, boolean isSpecialGift) {
                        if ("1".equals(gift.getIs_special())) {
                            JMessageUtils.showNotifyGiftDialog(gift);
                        }
                    }

                    @Override
                    public void onAnimtorEnd(GiftEntity gift, String targetId) {
                        EventBus.getDefault().post(new ImageEvent(11, sessionId, gift, p2p));
                    }
                });
        if (!p2p) {
            giftDialog.setTeamId(sessionId);
            giftDialog.setUserOnClickLisener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(MessageActivity.this, SelectMemberActivity.class).putExtra("id", sessionId),
                            REQUEST_GIFT_MEMBER);
                }
            });
        }
        giftDialog.shown();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
