// Stand-in for the NetEase IM SDK (com.netease.nimlib): a chat room in the store.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RoomRecord {
    final String roomId;
    final String creator;
    /** synchronized: the backend stand-in reads who is in the room (ChatRoomServer) from its own threads */
    final Map<String, ChatRoomMember> members = Collections.synchronizedMap(new LinkedHashMap<>());
    final Map<String, String> queue = new LinkedHashMap<>();
    /** key of a transient queue entry -> the account whose leaving drops it */
    final Map<String, String> transientKeys = new HashMap<>();

    RoomRecord(String roomId, String creator) {
        this.roomId = roomId;
        this.creator = creator;
    }

    ChatRoomInfo info() {
        return new ChatRoomInfo(roomId, roomId, creator, online().size());
    }

    /** The accounts in the room now (its members online). */
    List<String> online() {
        List<String> out = new ArrayList<>();
        synchronized (members) {
            for (ChatRoomMember member : members.values()) {
                if (member.isOnline()) {
                    out.add(member.getAccount());
                }
            }
        }
        return out;
    }

    static ChatRoomMember copy(ChatRoomMember m) {
        ChatRoomMember c = new ChatRoomMember();
        c.setRoomId(m.getRoomId());
        c.setAccount(m.getAccount());
        c.setNick(m.getNick());
        c.setAvatar(m.getAvatar());
        c.setMemberType(m.getMemberType());
        c.setOnline(m.isOnline());
        c.setEnterTime(m.getEnterTime());
        return c;
    }
}
