package dalravex.customer.chatroom;

/**
 * 聊天室窗口的定制. The app's chat rooms (the KTV rooms, agora.live) draw their own message list
 * and input, so no UIKit chat-room screen is used and there is nothing to register for one.
 */
public class ChatRoomSessionHelper {

    public static void init() {
    }
}
