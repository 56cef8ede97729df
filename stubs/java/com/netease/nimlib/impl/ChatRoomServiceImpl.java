// Stand-in for the NetEase IM SDK (com.netease.nimlib): entering and leaving chat rooms, room info, members and
// messages.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomRoomMemberInAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.util.Entry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Rooms, members and queues live in an in-process store shared by every account. Notifications go
 * straight to the registered observers, unlike the SDK, where the IM server relays them.
 */
final class ChatRoomServiceImpl implements ChatRoomService, ChatRoomServiceObserver {
    private final Store s = Store.INSTANCE;
    private final Observers<List<ChatRoomMessage>> received = new Observers<>();
    /** observer -> the account logged in when it was registered (one device: each room screen is its account's) */
    private final Map<Observer<List<ChatRoomMessage>>, String> owners = new HashMap<>();

    @Override
    public InvocationFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
        // Entering needs an IM login here. The SDK can also enter a room in independent mode,
        // without logging in.
        if (!s.loggedIn()) {
            return ResultFuture.failed(ResponseCode.RES_ETIMEOUT);
        }
        if (data == null || Store.isEmpty(data.getRoomId())) {
            return ResultFuture.failed(ResponseCode.RES_EPARAM);
        }
        RoomRecord room = s.rooms.get(data.getRoomId());
        if (room == null) {
            // Entering a room that does not exist creates it, with the entrant as its creator. In
            // the SDK, rooms are created through the server API, and entering an unknown one
            // fails.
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

    /**
     * Guests are gone once they leave; fixed members stay, offline. The member's transient queue
     * entries go with it, and the room hears who left.
     */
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
        for (String key : new ArrayList<>(room.transientKeys.keySet())) {
            if (s.account.equals(room.transientKeys.get(key))) {
                room.transientKeys.remove(key);
                room.queue.remove(key);
            }
        }
        queueChanged(room, new ArrayList<>(Collections.singletonList(s.account)),
                new ArrayList<>(Collections.singletonList(member.getNick())), null, null);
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
        // The room screens of the other members in the room receive it; the sender adds its own line.
        Set<String> others = new HashSet<>(room.online());
        others.remove(s.account);
        // Delivery is in-process, and it reaches only the observers whose registering account is
        // another online member. The SDK sends chat room messages through the server to other
        // devices.
        received.fire(new ArrayList<>(Collections.singletonList(message)), o -> others.contains(owners.get(o)));
        return ResultFuture.success(null);
    }

    @Override
    public InvocationFuture<List<Entry<String, String>>> fetchQueue(String roomId) {
        RoomRecord room = joined(roomId);
        if (room == null) {
            return ResultFuture.failed(ResponseCode.RES_ENONEXIST);
        }
        List<Entry<String, String>> result = new ArrayList<>();
        for (Map.Entry<String, String> e : room.queue.entrySet()) {
            result.add(new Entry<>(e.getKey(), e.getValue()));
        }
        return ResultFuture.success(result);
    }

    @Override
    public InvocationFuture<Void> updateQueueEx(String roomId, String key, String value, boolean isTransient) {
        RoomRecord room = joined(roomId);
        if (room == null) {
            return ResultFuture.failed(ResponseCode.RES_ENONEXIST);
        }
        if (Store.isEmpty(key)) {
            return ResultFuture.failed(ResponseCode.RES_EPARAM);
        }
        room.queue.put(key, value);
        if (isTransient) {
            room.transientKeys.put(key, s.account);
        } else {
            room.transientKeys.remove(key);
        }
        queueChanged(room, new ArrayList<>(), new ArrayList<>(), key, value);
        return ResultFuture.success(null);
    }

    @Override
    public InvocationFuture<Entry<String, String>> pollQueue(String roomId, String key) {
        RoomRecord room = joined(roomId);
        if (room == null || !room.queue.containsKey(key)) {
            return ResultFuture.failed(ResponseCode.RES_ENONEXIST);
        }
        String value = room.queue.remove(key);
        room.transientKeys.remove(key);
        queueChanged(room, new ArrayList<>(), new ArrayList<>(), key, value);
        return ResultFuture.success(new Entry<>(key, value));
    }

    /** The room, when the account is in it. */
    private RoomRecord joined(String roomId) {
        RoomRecord room = s.rooms.get(roomId);
        ChatRoomMember member = room == null || s.account == null ? null : room.members.get(s.account);
        return member != null && member.isOnline() ? room : null;
    }

    /** Tells the room's members of a queue change; targets are the members who left, if any. */
    private void queueChanged(RoomRecord room, ArrayList<String> targets, ArrayList<String> nicks, String key,
                              String content) {
        ChatRoomMessage m = ChatRoomMessageImpl.create(room.roomId, MsgTypeEnum.notification, "",
                new ChatRoomQueueChangeAttachment(targets, nicks, key, content));
        received.fire(new ArrayList<>(Collections.singletonList(m)));
    }

    @Override
    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        received.register(observer, register);
        if (register) {
            owners.put(observer, s.account);
        } else {
            owners.remove(observer);
        }
    }
}
