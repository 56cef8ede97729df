// Stand-in for the NetEase IM SDK (com.netease.nimlib): one audio frame handed to frame filters.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatAudioFrame {
    public byte[] data;
    public int samplesPerChannel;
    public int channelNum;
    public int samplesPerSec;
}
