// Stand-in for the NetEase IM SDK (com.netease.nimlib): the camera as video source. No camera is opened: it only
// keeps which camera is chosen and whether it runs.
package com.netease.nimlib.sdk.avchat.video;

public class AVChatCameraCapturer extends AVChatVideoCapturer {
    private boolean front;
    private boolean capturing;

    AVChatCameraCapturer(boolean front) {
        this.front = front;
    }

    /** Switches between front and back camera; returns 0. */
    public int switchCamera() {
        front = !front;
        return 0;
    }

    public boolean isFront() {
        return front;
    }

    public boolean isCapturing() {
        return capturing;
    }

    @Override
    public void startCapture(int width, int height, int frameRate) {
        capturing = true;
    }

    @Override
    public void stopCapture() {
        capturing = false;
    }

    @Override
    public void changeCaptureFormat(int width, int height, int frameRate) {
    }

    @Override
    public void dispose() {
        capturing = false;
    }
}
