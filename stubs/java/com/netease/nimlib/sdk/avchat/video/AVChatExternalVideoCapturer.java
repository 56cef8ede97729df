// Stand-in for the NetEase IM SDK (com.netease.nimlib): base of app-made video sources that push frames themselves.
// Frames pushed here are counted and dropped: the stand-in device sends no video anywhere.
package com.netease.nimlib.sdk.avchat.video;

public abstract class AVChatExternalVideoCapturer extends AVChatVideoCapturer {
    private boolean started;
    private long frameCount;

    protected void onCapturerStarted(boolean success) {
        started = success;
    }

    protected void onByteBufferFrameCaptured(byte[] data, int length, int width, int height, int rotation,
                                             int frameRate, int format, long timestamp, boolean mirror) {
        frameCount++;
    }

    public boolean isStarted() {
        return started;
    }

    public long getFrameCount() {
        return frameCount;
    }
}
