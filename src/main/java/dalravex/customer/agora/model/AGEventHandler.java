/*
 * Callbacks for channel events: own join success, first decoded remote video frame, and remote
 * users joining or going offline.
 */
package dalravex.customer.agora.model;

public interface AGEventHandler {

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onUserOffline(int uid, int reason);

    void onUserJoined(int uid, int elapsed);
}
