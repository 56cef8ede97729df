/*
 * The gift message attachment: parseData reads the gift fields from the attachment's data object,
 * and packData writes the same keys back, so a message keeps its fields through a send and receive
 * round trip. All values stay strings exactly as they are in the JSON, with no number conversion.
 */
package dalravex.customer.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 礼物消息: top-level code CUSTOM_GIFT, chosen by the parser when the type inside data is "gift".
 * Price and count are carried as text, e.g. "5".
 */
public class GiftAttachment extends CustomAttachment {
    private String content;
    private String giftName;
    private String imageUrl;
    private String price;
    private String count;
    private String msgType;
    private String state;
    private String time;

    public GiftAttachment() {
        super(CustomAttachmentType.CUSTOM_GIFT);
    }

    @Override
    protected void parseData(JSONObject data) {
        content = data.getString("content");
        // The JSON keys are snake_case (gift_name, image_url) while the fields are camelCase;
        // parseData and packData must keep the same key names.
        giftName = data.getString("gift_name");
        imageUrl = data.getString("image_url");
        // getString returns null for an absent key, so a missing price or count stays null rather
        // than failing.
        price = data.getString("price");
        count = data.getString("count");
        msgType = data.getString("type");
        state = data.getString("state");
        time = data.getString("time");
    }

    @Override
    protected JSONObject packData() {
        // A fresh object is built on each call, so setter changes show up only in the next
        // packData result.
        JSONObject data = new JSONObject();
        data.put("content", content);
        data.put("gift_name", giftName);
        data.put("image_url", imageUrl);
        data.put("price", price);
        data.put("count", count);
        // Must stay "gift" for a parsed copy to come back as this class.
        data.put("type", msgType);
        // state and time are carried through unchanged; nothing in this class reads them.
        data.put("state", state);
        data.put("time", time);
        return data;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
