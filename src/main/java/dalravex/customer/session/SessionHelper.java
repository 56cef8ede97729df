/*
 * Central setup for NIM chat sessions: init registers the attachment parser, maps each custom
 * attachment class to the view holder that draws it, and installs the p2p and team customizations
 * as defaults. The start methods open a chat with the matching customization. Each customization
 * is built on first use and then shared through the two static fields.
 */
package dalravex.customer.session;

import android.app.Activity;
import android.content.Context;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.AtUserAction;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.actions.EmotionAction;
import com.netease.nim.uikit.business.session.actions.SendGiftAction;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;

import dalravex.customer.session.extension.CallVideoAttachment;
import dalravex.customer.session.extension.CallVoiceAttachment;
import dalravex.customer.session.extension.CustomAttachParser;
import dalravex.customer.session.extension.DefaultCustomAttachment;
import dalravex.customer.session.extension.GiftAttachment;
import dalravex.customer.session.extension.HeartAttachment;
import dalravex.customer.session.extension.KtvRoomInviteAttachment;
import dalravex.customer.session.extension.TeamInviteAttachment;
import dalravex.customer.session.viewHolder.MsgViewHolderCall;
import dalravex.customer.session.viewHolder.MsgViewHolderDefCustom;
import dalravex.customer.session.viewHolder.MsgViewHolderGift;
import dalravex.customer.session.viewHolder.MsgViewHolderHeart;
import dalravex.customer.session.viewHolder.MsgViewHolderKtvInvite;
import dalravex.customer.session.viewHolder.MsgViewHolderTeamInvite;

/**
 * 会话窗口的定制: the custom message parser, the views of the custom messages and the buttons of
 * the chat screen, and the ways into a chat.
 */
public class SessionHelper {

    /**
     * Request code of startP2PSessionForResult.
     */
    public static final int REQUEST_CODE_P2P_SESSION = 0x3001;

    /**
     * Built on the first call to the matching getter and then reused, so every one-to-one chat
     * gets the same action list.
     */
    private static SessionCustomization p2pCustomization;
    /**
     * Same lazy scheme for team chats.
     */
    private static SessionCustomization teamCustomization;

    /**
     * Must run after NimUIKit.init. Messages whose attachment has no view here (KTV room invites,
     * stickers) show their content text.
     */
    public static void init() {
        // 注册自定义消息附件解析器
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        // 注册各种扩展消息类型的显示ViewHolder
        registerViewHolders();
        // 设置会话中点击事件响应处理
        NimUIKit.setCommonP2PSessionCustomization(getP2pCustomization());
        // The same instances are later passed to startChatting, so the defaults and the
        // customizations passed explicitly never differ.
        NimUIKit.setCommonTeamSessionCustomization(getTeamCustomization());
    }

    /**
     * Called only from init.
     */
    private static void registerViewHolders() {
        NimUIKit.registerMsgItemViewHolder(GiftAttachment.class, MsgViewHolderGift.class);
        NimUIKit.registerMsgItemViewHolder(HeartAttachment.class, MsgViewHolderHeart.class);
        // Both call-record attachments share MsgViewHolderCall; video and voice differ only in
        // their attachment class.
        NimUIKit.registerMsgItemViewHolder(CallVideoAttachment.class, MsgViewHolderCall.class);
        NimUIKit.registerMsgItemViewHolder(CallVoiceAttachment.class, MsgViewHolderCall.class);
        NimUIKit.registerMsgItemViewHolder(TeamInviteAttachment.class, MsgViewHolderTeamInvite.class);
        NimUIKit.registerMsgItemViewHolder(KtvRoomInviteAttachment.class, MsgViewHolderKtvInvite.class);
        // StickerAttachment has no entry in this list.
        NimUIKit.registerMsgItemViewHolder(DefaultCustomAttachment.class, MsgViewHolderDefCustom.class);
    }

    /**
     * 单聊: emotion and gift.
     */
    private static SessionCustomization getP2pCustomization() {
        if (p2pCustomization == null) {
            p2pCustomization = new SessionCustomization();
            ArrayList<BaseAction> actions = new ArrayList<>();
            actions.add(new EmotionAction());
            actions.add(new SendGiftAction());
            // The finished list is assigned in one step, after all the actions are added.
            p2pCustomization.actions = actions;
        }
        return p2pCustomization;
    }

    /**
     * 群聊: emotion, gift and @ a member.
     */
    private static SessionCustomization getTeamCustomization() {
        if (teamCustomization == null) {
            teamCustomization = new SessionCustomization();
            ArrayList<BaseAction> actions = new ArrayList<>();
            actions.add(new EmotionAction());
            actions.add(new SendGiftAction());
            // AtUserAction is added only here, so one-to-one chats have no @ button.
            actions.add(new AtUserAction());
            teamCustomization.actions = actions;
        }
        return teamCustomization;
    }

    /**
     * title is shown as the chat's title (the nickname the app knows); null shows the IM name.
     */
    public static void startP2PSession(Context context, String account, String title) {
        // The customization passed here matches the session type; P2P chats always use the shared
        // p2p instance.
        NimUIKit.startChatting(context, account, SessionTypeEnum.P2P, title, getP2pCustomization());
    }

    /**
     * As startP2PSession; activity gets onActivityResult with REQUEST_CODE_P2P_SESSION when the
     * chat closes.
     */
    public static void startP2PSessionForResult(Activity activity, String account, String title) {
        // Needs an Activity rather than a Context because the result is delivered to that
        // activity.
        NimUIKit.startChattingForResult(activity, account, SessionTypeEnum.P2P, title, getP2pCustomization(),
                REQUEST_CODE_P2P_SESSION);
    }

    public static void startTeamSession(Context context, String tid) {
        // tid is the team id; the title is passed as null for every team chat.
        NimUIKit.startChatting(context, tid, SessionTypeEnum.Team, null, getTeamCustomization());
    }
}
