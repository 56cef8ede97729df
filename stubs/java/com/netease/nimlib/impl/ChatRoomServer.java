// Stand-in for the NetEase IM server API (chatroom/membersByPage, the members online) as the app's backend calls
// it: who is in a chat room now. The backend stand-in (stubs/server KtvApi) calls it; the app never does.
package com.netease.nimlib.impl;

import java.util.ArrayList;
import java.util.List;

public final class ChatRoomServer {

    private ChatRoomServer() {
    }

    /** The accounts in the chat room now (its members online), none when nobody has entered it yet. */
    public static List<String> members(String roomId) {
        RoomRecord room = Store.INSTANCE.rooms.get(roomId);
        return room == null ? new ArrayList<>() : room.online();
    }
}
