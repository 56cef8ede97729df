/*
 * Session action that gives BaseAction the gift drawable and tip text; a click not rejected by
 * DoubleUtils as a fast double click posts NimEvent code 8 on the default EventBus.
 */
package com.netease.nim.uikit.business.session.actions;

import com.luck.picture.lib.tools.DoubleUtils;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.event.NimEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 礼物
 */

public class SendGiftAction extends BaseAction {

    private static final String TAG = "SendGiftAction";

    public SendGiftAction() {
        super(R.drawable.nim_message_input_gift, R.string.gift_msg_tip);
    }

    @Override
    public void onClick() {
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        // 8: send gift event
        EventBus.getDefault().post(new NimEvent(8));
    }


}
