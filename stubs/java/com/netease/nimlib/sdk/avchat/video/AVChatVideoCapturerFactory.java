// Stand-in for the NetEase IM SDK (com.netease.nimlib): makes camera video sources.
package com.netease.nimlib.sdk.avchat.video;

public class AVChatVideoCapturerFactory {

    public static AVChatCameraCapturer createCameraCapturer(boolean front) {
        return new AVChatCameraCapturer(front);
    }

    /** The old camera API variant; the second flag (texture input) changes nothing here. */
    public static AVChatCameraCapturer createCamera1Capturer(boolean front, boolean textureInput) {
        return new AVChatCameraCapturer(front);
    }
}
