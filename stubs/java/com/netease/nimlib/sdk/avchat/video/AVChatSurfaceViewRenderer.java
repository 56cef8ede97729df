// Stand-in for the NetEase IM SDK (com.netease.nimlib): a view that shows a video stream. Nothing is drawn on it.
package com.netease.nimlib.sdk.avchat.video;

import android.content.Context;
import android.view.SurfaceView;

public class AVChatSurfaceViewRenderer extends SurfaceView {
    private boolean released;

    public AVChatSurfaceViewRenderer(Context context) {
        super(context);
    }

    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}
