// Stand-in for the NetEase IM SDK (com.netease.nimlib): events of the audio/video device and call.
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;

public interface AVChatStateObserver {
    void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed);

    void onUserJoined(String account);

    /** @param event -1 when the user hung up */
    void onUserLeave(String account, int event);

    void onCallEstablished();

    void onDisconnectServer(int code);

    void onNetworkQuality(String account, int quality, AVChatNetworkStats stats);

    void onConnectionTypeChanged(int netType);

    void onLowStorageSpaceWarning(long availableSize);

    void onAVRecordingCompletion(String account, String filePath);

    void onAudioRecordingCompletion(String filePath);

    /** @return true to pass the frame on */
    boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput);

    /** @return true to pass the frame on */
    boolean onAudioFrameFilter(AVChatAudioFrame frame);
}
