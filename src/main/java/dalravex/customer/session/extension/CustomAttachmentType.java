package dalravex.customer.session.extension;

/**
 * Int codes fill the top-level "type". The string values are matched against the "type" inside
 * "data" when parsing.
 */
public interface CustomAttachmentType {
    int CUSTOM_UNKNOW = 0;//未知
    int CUSTOM_GUESS = 1;//猜拳
    int CUSTOM_SNAPCHAT = 2;//阅后即焚
    int CUSTOM_STICKER = 3;//贴图
    int CUSTOM_WHITE_BOARD = 4;//白板
    int CUSTOM_GIFT = 7;//礼物
    int CUSTOM_GUARD = 8;//守护
    int CUSTOM_CALL = 9;//语音、视频通话
    int CUSTOM_INVITE = 10;//群聊邀请
    int CUSTOM_KTV_INVITE = 11;//KTV房间邀请

    String RTS = "RTS";
    String SnapChat = "SnapChat";
    String Guess = "Guess";
    String RedPacket = "RedPacket";//红包
    String OpenedRedPacket = "OpenedRedPacket";//红包
    String Sticker = "Sticker";//贴纸
    String HEART = "heart";//关注
    String GIFT = "gift";//礼物
    String CALL_VIDEO = "video";//视频通话
    String CALL_VIOCE = "voice";//语音通话
    String TEAM_INVITE = "invite";//入群邀请
    String KTV_INVITE = "ktv_invite";//KTV房间邀请
}
