// Stand-in for the NetEase IM SDK (com.netease.nimlib): attachment of a message, carried as its JSON text.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    /** @param send true for the form that goes to the receiver, false for the sender's stored copy */
    String toJson(boolean send);
}
