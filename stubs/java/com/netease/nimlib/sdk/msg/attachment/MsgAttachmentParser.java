// Stand-in for the NetEase IM SDK (com.netease.nimlib): turns an attachment's JSON text back into an object.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {
    MsgAttachment parse(String attach);
}
