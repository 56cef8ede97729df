/*
 * Attachment with image type, count, content and message type, all kept as strings and copied to
 * and from the same four keys of the data object; its type code is 8.
 */
package dalravex.customer.session.extension;

import com.alibaba.fastjson.JSONObject;

public class HeartAttachment extends CustomAttachment {

    // "img_type" 图片类型 ,"count" : 图片数量 ,"content" : 内容 "type"  消息类型(HEART)
    private String imageTpye;
    private String content;
    private String count;
    private String msgType;

    public HeartAttachment() {
        super(8);
    }

    @Override
    protected void parseData(JSONObject data) {

        imageTpye = data.getString("img_type");
        // Read as text, so a numeric count of 3 in the JSON is kept as "3" and written back as the
        // string "3".
        count = data.getString("count");
        content = data.getString("content");
        // The type key is the one the parser matched on, so a parsed instance holds "heart" here.
        msgType = data.getString("type");
    }


    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("img_type", imageTpye);
        data.put("count", count);
        data.put("content", content);
        data.put("type", msgType);
        return data;
    }

    public String getImageTpye() {
        return imageTpye;
    }

    public void setImageTpye(String imageTpye) {
        this.imageTpye = imageTpye;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCount() {
        return count;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
