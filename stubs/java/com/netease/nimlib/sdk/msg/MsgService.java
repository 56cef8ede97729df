// Stand-in for the NetEase IM SDK (com.netease.nimlib): sending and querying P2P / team messages.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgService {
    /** setChattingAccount: no session is open. */
    String MSG_CHATTING_ACCOUNT_NONE = null;

    /**
     * Stores the message as sent by the logged-in account; its status goes sending, then success
     * (fail when nobody is logged in). Status and recent-contact observers are told; a P2P message
     * to one's own account is also received.
     */
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /** Parser for the JSON of custom attachments of messages read back from the store. */
    void registerCustomAttachmentParser(MsgAttachmentParser parser);

    /**
     * Up to limit messages of the anchor's session older (QUERY_OLD) or newer (QUERY_NEW) than the
     * anchor's time (0 = now), nearest to the anchor first; asc sorts the result by time ascending.
     */
    InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction,
                                                        int limit, boolean asc);

    InvocationFuture<List<RecentContact>> queryRecentContacts();

    /** The open session: its messages count as read. MSG_CHATTING_ACCOUNT_NONE when none is open. */
    void setChattingAccount(String sessionId, SessionTypeEnum sessionType);

    void clearUnreadCount(String sessionId, SessionTypeEnum sessionType);
}
