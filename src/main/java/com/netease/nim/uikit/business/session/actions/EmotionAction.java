/*
 * Session action whose click, unless DoubleUtils reports a fast repeat, posts NimEvent code 15 to
 * the default EventBus. The constructor only passes its drawable and tip string to BaseAction, and
 * whatever subscribes to the event does the real work.
 */
package com.netease.nim.uikit.business.session.actions;

import com.luck.picture.lib.tools.DoubleUtils;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.event.NimEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 表情
 */

public class EmotionAction extends BaseAction {
    private static final String TAG = "EmotionAction";

    public EmotionAction() {
        super(R.drawable.nim_message_input_emotion, R.string.emotion_msg_tip);
    }

    @Override
    public void onClick() {
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        // 15: emotion panel event
        EventBus.getDefault().post(new NimEvent(15));
    }


}
