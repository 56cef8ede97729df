package dalravex.customer.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 贴图消息: top-level code CUSTOM_STICKER, chosen by the parser when the type inside data is
 * "Sticker". Nothing here draws stickers, so the data object is kept whole and packed back
 * unchanged.
 */
public class StickerAttachment extends CustomAttachment {
    private JSONObject data;

    public StickerAttachment() {
        super(CustomAttachmentType.CUSTOM_STICKER);
    }

    @Override
    protected void parseData(JSONObject data) {
        this.data = data;
    }

    @Override
    protected JSONObject packData() {
        return data;
    }
}
