// Stand-in for the NetEase IM SDK (com.netease.nimlib): entering and leaving chat rooms, room info, members and
// messages.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomRoomMemberInAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class ChatRoomServiceImpl implements ChatRoomService, ChatRoomServiceObserver {
    private final Store s = Store.INSTANCE;
    private final Observers<List<ChatRoomMessage>> received = new Observers<>();

    @Override
    public InvocationFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
        if (!s.loggedIn()) {
            return ResultFuture.failed(ResponseCode.RES_ETIMEOUT);
        }
        if (data == null || Store.isEmpty(data.getRoomId())) {
            return ResultFuture.failed(ResponseCode.RES_EPARAM);
        }
        RoomRecord room = s.rooms.get(data.getRoomId());
        if (room == null) {
            room = new RoomRecord(data.getRoomId(), s.account);
            s.rooms.put(room.roomId, room);
        }
        ChatRoomMember member = room.members.get(s.account);
        if (member == null) {
            member = new ChatRoomMember();
            member.setRoomId(room.roomId);
            member.setAccount(s.account);
            member.setMemberType(s.account.equals(room.creator) ? MemberType.CREATOR : MemberType.GUEST);
            room.members.put(s.account, member);
        }
        UserInfoImpl me = s.users.get(s.account);
        member.setNick(data.getNick() != null ? data.getNick() : me.getName());
        member.setAvatar(data.getAvatar() != null ? data.getAvatar() : me.getAvatar());
        member.setOnline(true);
        member.setEnterTime(System.currentTimeMillis());
        // The room tells its members (the entrant too) who came in.
        ChatRoomMessage in = ChatRoomMessageImpl.create(room.roomId, MsgTypeEnum.notification, "",
                new ChatRoomRoomMemberInAttachment(new ArrayList<>(Collections.singletonList(s.account)),
                        new ArrayList<>(Collections.singletonList(member.getNick()))));
        received.fire(new ArrayList<>(Collections.singletonList(in)));
        return ResultFuture.success(new EnterChatRoomResultData(room.roomId, room.info(), RoomRecord.copy(member)));
    }

    /** Guests are gone once they leave; fixed members stay, offline. */
    @Override
    public void exitChatRoom(String roomId) {
        RoomRecord room = s.rooms.get(roomId);
        if (room == null || s.account == null) {
            return;
        }
        ChatRoomMember member = room.members.get(s.account);
        if (member == null) {
            return;
        }
        if (member.getMemberType() == MemberType.GUEST) {
            room.members.remove(s.account);
        } else {
            member.setOnline(false);
        }
    }

    @Override
    public InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId) {
        RoomRecord room = s.rooms.get(roomId);
        return room == null ? ResultFuture.<ChatRoomInfo>failed(ResponseCode.RES_ENONEXIST)
                : ResultFuture.success(room.info());
    }

    @Override
    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type, long time,
                                                                   int limit) {
        RoomRecord room = s.rooms.get(roomId);
        if (room == null) {
            return ResultFuture.failed(ResponseCode.RES_ENONEXIST);
        }
        long before = time == 0 ? Long.MAX_VALUE : time;
        List<ChatRoomMember> result = new ArrayList<>();
        for (ChatRoomMember m : room.members.values()) {
            boolean guest = m.getMemberType() == MemberType.GUEST;
            boolean wanted = type == MemberQueryType.GUEST ? guest && m.isOnline()
                    : type == MemberQueryType.ONLINE_NORMAL ? !guest && m.isOnline() : !guest;
            if (wanted && m.getEnterTime() < before) {
                result.add(RoomRecord.copy(m));
            }
        }
        Collections.sort(result, (a, b) -> Long.compare(b.getEnterTime(), a.getEnterTime()));
        return ResultFuture.success(result.size() > limit ? new ArrayList<>(result.subList(0, limit)) : result);
    }

    @Override
    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        RoomRecord room = message == null ? null : s.rooms.get(message.getSessionId());
        ChatRoomMember member = room == null || s.account == null ? null : room.members.get(s.account);
        if (member == null || !member.isOnline()) {
            return ResultFuture.failed(ResponseCode.RES_ENONEXIST);
        }
        ChatRoomMessageImpl m = (ChatRoomMessageImpl) message;
        m.fromAccount = s.account;
        m.fromNick = member.getNick();
        m.setStatus(MsgStatusEnum.success);
        return ResultFuture.success(null);
    }

    @Override
    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        received.register(observer, register);
    }
}
