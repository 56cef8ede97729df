// Stand-in for the NetEase IM SDK (com.netease.nimlib): one video frame handed to frame filters.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatVideoFrame {
    public byte[] data;
    public int dataLen;
    public int width;
    public int height;
    public int rotation;
}
