// Stand-in for the NetEase IM SDK (com.netease.nimlib): attachment of a chat room notification: who it is about.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class ChatRoomNotificationAttachment implements MsgAttachment {
    private final ArrayList<String> targets;
    private final ArrayList<String> targetNicks;
    private String operator;
    private String operatorNick;

    public ChatRoomNotificationAttachment(ArrayList<String> targets, ArrayList<String> targetNicks) {
        this.targets = targets;
        this.targetNicks = targetNicks;
    }

    public ArrayList<String> getTargets() {
        return targets;
    }

    public ArrayList<String> getTargetNicks() {
        return targetNicks;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getOperatorNick() {
        return operatorNick;
    }

    public void setOperatorNick(String operatorNick) {
        this.operatorNick = operatorNick;
    }

    protected JSONObject toJsonObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("targets", new JSONArray(targets == null ? new ArrayList<String>() : targets));
        json.put("tarNick", new JSONArray(targetNicks == null ? new ArrayList<String>() : targetNicks));
        if (operator != null) {
            json.put("operator", operator);
        }
        if (operatorNick != null) {
            json.put("opeNick", operatorNick);
        }
        return json;
    }

    @Override
    public String toJson(boolean send) {
        try {
            return toJsonObject().toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
