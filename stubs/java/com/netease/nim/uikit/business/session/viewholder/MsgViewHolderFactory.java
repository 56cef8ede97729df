// Stand-in for the NetEase IM UIKit (com.netease.nim.uikit): which view holder shows a message.
package com.netease.nim.uikit.business.session.viewholder;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

public class MsgViewHolderFactory {
    private static final Map<Class<?>, Class<? extends MsgViewHolderBase>> VIEW_HOLDERS = new HashMap<>();

    public static void register(Class<? extends MsgAttachment> attachmentClass,
                                Class<? extends MsgViewHolderBase> viewHolderClass) {
        VIEW_HOLDERS.put(attachmentClass, viewHolderClass);
    }

    /**
     * Texts: MsgViewHolderText. Others: the holder registered for the attachment's class or its
     * nearest superclass; MsgViewHolderText (the message's content text) when there is none.
     */
    public static Class<? extends MsgViewHolderBase> getViewHolderByType(IMMessage message) {
        if (message.getMsgType() != MsgTypeEnum.text && message.getAttachment() != null) {
            for (Class<?> c = message.getAttachment().getClass(); c != null; c = c.getSuperclass()) {
                Class<? extends MsgViewHolderBase> holder = VIEW_HOLDERS.get(c);
                if (holder != null) {
                    return holder;
                }
            }
        }
        return MsgViewHolderText.class;
    }
}
