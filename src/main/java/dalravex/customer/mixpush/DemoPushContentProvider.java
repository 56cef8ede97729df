package dalravex.customer.mixpush;

import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

/**
 * 自定义推送文案: a custom message (gift, call, invite...) is pushed with the text it was built with
 * (e.g. "礼物消息"), which reads better than the SDK's generic one; other messages keep the SDK's
 * text. No extra payload.
 */
public class DemoPushContentProvider implements CustomPushContentProvider {

    @Override
    public String getPushContent(IMMessage message) {
        if (message.getMsgType() == MsgTypeEnum.custom) {
            return message.getContent();
        }
        return null;
    }

    @Override
    public Map<String, Object> getPushPayload(IMMessage message) {
        return null;
    }
}
