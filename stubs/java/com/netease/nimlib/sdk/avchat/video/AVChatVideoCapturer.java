// Stand-in for the NetEase IM SDK (com.netease.nimlib): source of video frames for the device.
package com.netease.nimlib.sdk.avchat.video;

public abstract class AVChatVideoCapturer {

    public abstract void startCapture(int width, int height, int frameRate);

    public abstract void stopCapture() throws InterruptedException;

    public abstract void changeCaptureFormat(int width, int height, int frameRate);

    public abstract void dispose();
}
