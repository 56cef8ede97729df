/*
 * Extends the base chat callbacks with events for peer status queries, for each stage of a call
 * invitation (received, accepted, refused, failed, ended by either side) and for whether a user is
 * in a channel.
 */
package dalravex.customer.agora;

/**
 * Agora chat callback interface
 */
public interface ChatStatusCallback extends ChatBaseCallback {

    void onQueryUserStatusResult(String peerId, String status);

    void onInviteReceivedByPeer(String callerId, String channelName, int vidType);

    void onInviteAcceptedByPeer(String callerId, String channelName, int vidType, String extra);

    void onInviteRefusedByPeer(String callerId, String channelName, int vidType, String extra);

    void onInviteFailed(String callerId, String channelName, int vidType, int errorCode, String extra);

    void onInviteEndByMyself(String callerId, String channelName, int vidType);

    void onInviteEndByPeer(String callerId, String channelName, int vidType, String extra);

    void onChannelQueryUserIsIn(String channelName, String callId, int isChannel);
}
