/*
 * Turns an attachment JSON string into one of the custom attachment classes. It chooses the class
 * by the string type inside the object's data member, then lets that class read the rest of data.
 * packData builds the opposite shape: an integer type code at the top level beside the optional
 * data object. The attachment classes call packData from toJson.
 */
package dalravex.customer.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * Description: 自定义消息解析
 */

public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            // 按 data 中的 type 字段选择对应的消息类型
            JSONObject data = object.getJSONObject(KEY_DATA);
            // Without a data member no class is built and null is returned; any exception, such as
            // malformed JSON, also ends with null.
            if (data != null) {
                String type = data.getString(KEY_TYPE);
                if (CustomAttachmentType.GIFT.equals(type)) {
                    attachment = new GiftAttachment();
                } else if (CustomAttachmentType.HEART.equals(type)) {
                    attachment = new HeartAttachment();
                } else if (CustomAttachmentType.CALL_VIOCE.equals(type)) {
                    attachment = new CallVoiceAttachment();
                } else if (CustomAttachmentType.CALL_VIDEO.equals(type)) {
                    attachment = new CallVideoAttachment();
                } else if (CustomAttachmentType.TEAM_INVITE.equals(type)) {
                    attachment = new TeamInviteAttachment();
                } else if (CustomAttachmentType.Sticker.equals(type)) {
                    attachment = new StickerAttachment();
                }else if (CustomAttachmentType.KTV_INVITE.equals(type)){
                    attachment = new KtvRoomInviteAttachment();
                }
                else {
                    // Any type string not listed above, including a missing one, falls back to the
                    // generic attachment that keeps the raw data.
                    attachment = new DefaultCustomAttachment();
                }
                attachment.fromJson(data);
            }
        } catch (Exception e) {

        }
        return attachment;
    }

    /**
     * With null data only the type is written, e.g. packData(3, null) gives {"type":3}.
     */
    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }

}
