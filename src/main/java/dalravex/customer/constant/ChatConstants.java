/*
 * Holds app-wide constants: broadcast action names, integer event, message and view-type codes,
 * list page size, auth modes, IM action codes and the media permission set with its request code.
 * Most ints are final compile-time constants, but the app IDs, action names and boolean flags are
 * non-final statics, so they act as mutable process-wide state that any caller can reassign.
 */
package dalravex.customer.constant;

import android.Manifest;

public class ChatConstants {
    /**
     * Not final, so these values can be reassigned at runtime and every later reader sees the
     * latest assignment for the life of the process.
     */
    public static String API_WECHAT_APPID ="YOUR_WECHAT_APP_ID";
    public static String API_ALIPAY_APPID="";
    public static String API_WECHAT_PARTERID ="";
    public static String API_WECHAT_APP_SECRET="YOUR_WECHAT_APP_SECRET";
    /**
     * Being non-final, these strings are not inlined at compile time, so a reassignment is seen by
     * every reader.
     */
    public static String ACTION_CLOSE_MAIN = "action.close.main";
    public static String ACTION_REFRESH_CONV_LIST = "action.refresh.conv_list";
    public static String ACTION_CLEAR_CONV_LIST = "action.clear.conv_nums";
    public static String ACTION_REFRESH_CALL_LIST = "action.refresh.call_list";
    public static String ACTION_LOGIN_PRE_REQUEST = "action.loginpre.request";
    public static String ACTION_UNREAD_UPDATE = "action.unread.update";


    /**
     * Event codes in this group are all distinct, so each can be used as its own switch case
     * label.
     */
    public static final int EVENT_CLOSE = 1;
    public static final int EVENT_RANK_SEARCH_GENDER_FINISH = 2;
    public static final int EVENT_RANK_SEARCH_ADVANCED_FINISH = 3;
    public static final int EVENT_OTHER_LOGIN = 4;
    public static final int EVENT_SHARE_SUCCESS = 5;
    public static final int EVENT_CACHE_CLEAR_SUCCESS = 6;
    public static final int EVENT_PAY_WX_SUCCESS = 7;
    public static final int EVENT_REFRESH_SOCIETY = 8;
    public static final int EVENT_SHOW_SIGN_DIALOG = 9;
    /**
     * 0x1101 is 4353 in decimal, well outside the 1 to 18 range of the other event codes.
     */
    public static final int EVENT_RETRY_LOGIN = 0x1101;

    public static final int EVENT_TASK_MAIN_HOME = 16; //主页任务
    public static final int EVENT_TASK_SOCIETY = 17; //社区任务
    public static final int EVENT_REFRESH_NOTIFY_MSG = 18;

    /**
     * These codes are not contiguous, since 1 to 4 and 7 go unused, so callers must compare
     * against the named fields rather than a range.
     */
    public static final int TACK_NONE = 0;
    public static final int TACK_VIDEO = 5;
    public static final int TACK_VOICE = 6;
    public static final int TACK_GIFT = 8;
    public static final int TACK_CALL_VIDEO = 9;
    public static final int TACK_CALL_VOICE = 10;
    public static final int SEND_GIFT_MSG = 11;
    public static final int TACK_CALL_REFRSH = 12;
    public static final int SEND_HEART_MSG = 13;

    public static final int TYPE_CAMREA = 0;
    public static final int TYPE_CHAT_TEXT = 1;
    public static final int TYPE_CHAT_PHOTO = 2;
    public static final int TYPE_CHAT_VIOCE = 3;
    public static final int TYPE_CHAT_VIDEO = 4;

    /**
     * As a final int it is inlined into callers at compile time, so changing it requires them to
     * be recompiled.
     */
    public static final int PAGE_SIZE = 20;

    public static final int MODE_NORMAL = 0;
    public static final int MODE_EDIT = 1;

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_SYSTEM_PHOTO = 1;

    public static final int BUSINESS_CARD = 7;

    public static final int IMAGE_MESSAGE = 1;
    public static final int TAKE_PHOTO_MESSAGE = 2;
    public static final int TAKE_LOCATION = 3;
    public static final int FILE_MESSAGE = 4;

    public static final int AUTH_MODE_USER = 0;
    public static final int AUTH_MODE_ADMIN = 9;
    public static final int AUTH_MODE_REPORTER =10;
    /**
     * Negative, so it cannot collide with the non-negative user, admin and reporter modes.
     */
    public static final int AUTH_MODE_NOT_IN =-1;

    public static final int REQUEST_CODE_LOGOUT = 1001;

    public static final int TYPE_FORUM = 0;
    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_VIOCE = 3;

    /**
     * Mutable global flags that start as true; any code can flip them and the change holds
     * process-wide until reset or restart.
     */
    public static boolean isShowFriendDialog = true;
    public static boolean isShowFullMobile = true;

    public static boolean CHAT_SHOW_READ = true;

    //im
    public static final String NIM_KEY_DATA = "data";
    public static final int NIM_ACTION_AT_USER = 16;
    public static final int NIM_ACTION_BAR_MORE = 14;
    public static final int NIM_ACTION_EMOTION = 15;
    public static final int NIM_ACTION_SET_TOP = 18;
    public static final int NIM_ACTION_TEAM_INVITE=17;
    public static final int NIM_ACTION_KTV_INVITE=19;


    /**
     * Zero-based and contiguous, so values 0 to 3 can index a four-entry array.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_HOME_ONE = 1;
    public static final int TYPE_HOME_TWO = 2;
    public static final int TYPE_HOME_THREE = 3;

    //type
    public static final int TYPE_TOPIC_CONTENT = 1;
    public static final int TYPE_TOPIC_TEXT = 1;
    public static final int TYPE_TOPIC_VIDEO = 2;
    public static final int TYPE_TOPIC_VIOCE = 3;
    public static final int TYPE_TOPIC_KTV = 4;

    //评论的类型
    public static final int TYPE_COMMENT = 1;
    public static final int TYPE_COMMENT_HOT = 2;
    public static final int TYPE_COMMENT_NEW = 3;
    public static final int TYPE_COMMENT_PERSON = 2;
    public static final int TYPE_COMMENT_MORE = 4;
    public static final int TYPE_TEAM_LIST = 1;


    /**
    * 申请项目中需要的权限
    */
    public static final String[] PHOTO_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
    };
    /**
     * The permission array reference is final, but its elements can still be replaced; this
     * request code lets the permission result callback recognise the request.
     */
    public static final int PHOTO_PERMISSION_REQUEST_CODE=1111;    //权限请求码

}
