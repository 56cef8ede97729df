/*
 * Callbacks for joining a channel, a remote user going offline, remote audio or video mute changes
 * and the first decoded remote video frame.
 */
package dalravex.customer.agora;

public interface OnAgoraEngineInterface {

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onUserMuteVideo(int uid, boolean muted);

    void onUserMuteAudio(int uid, boolean muted);

    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);
}
