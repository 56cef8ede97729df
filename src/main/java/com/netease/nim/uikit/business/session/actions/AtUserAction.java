/*
 * Session action built on BaseAction with its own drawable and tip string; a click that
 * DoubleUtils does not flag as a fast repeat posts a NimEvent with code 16 on the default
 * EventBus.
 */
package com.netease.nim.uikit.business.session.actions;

import com.luck.picture.lib.tools.DoubleUtils;
import com.netease.nim.uikit.common.event.NimEvent;

import org.greenrobot.eventbus.EventBus;

import dalravex.customer.R;

/**
 * @某人
 */

public class AtUserAction extends BaseAction {

    private static final String TAG = "SendGiftAction";

    public AtUserAction() {
        super(R.drawable.nim_message_at_user, com.netease.nim.uikit.R.string.gift_at_tip);
    }

    @Override
    public void onClick() {
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        // 16: @ user event
        EventBus.getDefault().post(new NimEvent(16));
    }


}
