/*
 * Fallback attachment that keeps an unrecognised data object as JSON text and turns it back into
 * an object when packed.
 */
package dalravex.customer.session.extension;

import com.alibaba.fastjson.JSONObject;

import dalravex.customer.utils.Logger;

/**
 * 自定义消息基类，可以很方便的解析自定义消息
 * Description:没有明确定义的Json格式消息都用这个表示
 */

public class DefaultCustomAttachment extends CustomAttachment {

    /**
     * Whole data object as JSON text, set only by parseData.
     */
    private String content;

    public DefaultCustomAttachment() {
        super(CustomAttachmentType.CUSTOM_UNKNOW);
    }

    @Override
    protected void parseData(JSONObject data) {
        content = data.toJSONString();
    }

    @Override
    protected JSONObject packData() {
        // Returns null if the stored text fails to parse; each call logs the result.
        JSONObject jsonObject = null;
        try {
            //因为json格式不一定，这里是再次解析为一个json对象，方便取值
            jsonObject = JSONObject.parseObject(content);
        } catch (Exception e) {

        }
        Logger.t("Default Text :>>>" + jsonObject);
        return jsonObject;
    }

    public String getContent() {
        return content;
    }
}
