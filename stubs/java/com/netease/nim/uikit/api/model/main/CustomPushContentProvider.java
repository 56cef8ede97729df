// Stand-in for the NetEase IM UIKit (com.netease.nim.uikit): the app's push text and push payload for a
// message the kit sends.
package com.netease.nim.uikit.api.model.main;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

public interface CustomPushContentProvider {
    /** Null keeps the SDK's own push text. */
    String getPushContent(IMMessage message);

    /** Null sends no payload. */
    Map<String, Object> getPushPayload(IMMessage message);
}
