package dalravex.customer.event;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

/**
 * 在线状态文案. The IM service tells only this device's own state (no online-state events of other
 * accounts are subscribed), so other accounts show nothing.
 */
public class DemoOnlineStateContentProvider implements OnlineStateContentProvider {

    @Override
    public String getSimpleDisplay(String account) {
        return getDetailDisplay(account);
    }

    @Override
    public String getDetailDisplay(String account) {
        if (account == null || !account.equals(NimUIKit.getAccount())) {
            return null;
        }
        return NIMClient.getStatus() == StatusCode.LOGINED ? "在线" : "离线";
    }
}
