// Stand-in for the NetEase AVChatKit (com.netease.nim.avchatkit): device parameters for a call screen.
package com.netease.nim.avchatkit.config;

import android.content.Context;

import com.netease.nimlib.sdk.avchat.model.AVChatParameters;

public class AVChatConfigs {
    /** The parameters are the same for every screen; the context is not needed to build them. */
    public AVChatConfigs(Context context) {
    }

    /**
     * The parameters handed to AVChatManager.setParameters. Captured frames go through the state
     * observer's onVideoFrameFilter, where the call screens apply their beauty filter.
     */
    public AVChatParameters getAvChatParameters() {
        AVChatParameters parameters = new AVChatParameters();
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_FRAME_FILTER, true);
        return parameters;
    }
}
