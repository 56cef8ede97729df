package dalravex.customer.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 语音通话记录消息: top-level code CUSTOM_CALL, chosen by the parser when the type inside data is
 * "voice" (CALL_VIOCE). content is the call's outcome text shown in the bubble.
 */
public class CallVoiceAttachment extends CustomAttachment {
    private String content;
    private String msgType;

    public CallVoiceAttachment() {
        super(CustomAttachmentType.CUSTOM_CALL);
    }

    @Override
    protected void parseData(JSONObject data) {
        content = data.getString("content");
        msgType = data.getString("type");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("content", content);
        // Must stay "voice" for a parsed copy to come back as this class.
        data.put("type", msgType);
        return data;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }
}
