/*
 * Base for custom attachments that hold an integer type code and let each subclass map its own
 * fields to and from the inner data object.
 */
package dalravex.customer.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 自定义消息基类
 */
public abstract class CustomAttachment implements MsgAttachment {

    protected int type;

    CustomAttachment(int type) {
        this.type = type;
    }

    /**
     * A null data object leaves the subclass fields untouched.
     */
    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    /**
     * The send flag is not used; the same JSON comes out either way.
     */
    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, packData());
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 解析子类自定义数据
     * @param data 数据
     */
    protected abstract void parseData(JSONObject data);

    /**
     * 封装子类自定义数据
     */
    protected abstract JSONObject packData();

}
