// Stand-in for the NetEase IM SDK (com.netease.nimlib): notification that a chat room queue entry changed.
package com.netease.nimlib.sdk.chatroom.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class ChatRoomQueueChangeAttachment extends ChatRoomNotificationAttachment {
    private final String key;
    private final String content;

    public ChatRoomQueueChangeAttachment(ArrayList<String> targets, ArrayList<String> targetNicks,
                                         String key, String content) {
        super(targets, targetNicks);
        this.key = key;
        this.content = content;
    }

    public String getKey() {
        return key;
    }

    public String getContent() {
        return content;
    }

    @Override
    protected JSONObject toJsonObject() throws JSONException {
        JSONObject json = super.toJsonObject();
        json.put("key", key);
        json.put("content", content);
        return json;
    }
}
