/*
 * Invitation attachment that copies content, logo and type between the data object and its fields,
 * with logo stored as logoUrl; its type code is the invite code.
 */
package dalravex.customer.session.extension;

import com.alibaba.fastjson.JSONObject;

public class TeamInviteAttachment extends CustomAttachment {
    private String content; // 消息内容
    private String logoUrl;
    private String msgType; //消息类型

    public TeamInviteAttachment() {
        super(CustomAttachmentType.CUSTOM_INVITE);
    }

    @Override
    protected void parseData(JSONObject data) {
        content = data.getString("content");
        logoUrl=data.getString("logo");
        // For parsed instances this is the string the parser matched, so
        // {"type":"invite","logo":"x.png"} yields msgType "invite" and logoUrl "x.png".
        msgType = data.getString("type");
    }

    @Override
    protected JSONObject packData() {

        JSONObject data = new JSONObject();
        data.put("content", content);
        data.put("logo", logoUrl);
        data.put("type",msgType);
        return data;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
