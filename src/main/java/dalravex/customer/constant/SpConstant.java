/*
 * Stores and reads the signed-in user's profile, permission flags, location and a few app settings
 * in shared preferences through SPUtils, keyed by the string constants declared here. The saveUser
 * overloads write a whole user entity at login or refresh, and the static getters read single
 * values back later using the application-wide JGApplication.context. Flags are stored as strings
 * and read back as booleans by comparing with "1", so an absent key falls back to its default and
 * reads as false. Getters that check JGApplication.context return their default when it is null;
 * the others pass it straight to SPUtils.
 */
package dalravex.customer.constant;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import dalravex.customer.application.JGApplication;
import dalravex.customer.chat.utils.photovideo.takevideo.utils.SPUtils;
import dalravex.customer.entity.UserCenterEntity;
import dalravex.customer.entity.UserEntity;

/**
 * sp  存放的常量
 */
public class SpConstant {

     public static final String IM_APP_KEY="YOUR_JPUSH_APP_KEY";

    /**
     * Holds the group-creation permission flag; saveUser writes it from getIs_cregroup and
     * isCanCreateTeam treats only "1" as allowed.
     */
    public static final String KEY_GROUP_AUTH_ID ="key_group_auth_id" ;//  是否有创建组件权限


    /**保存下载音乐的id key*/
    public static final String DOWNLOAD_MUSICID = "download_music_id";
    /**保存下载进度值key*/
    public static final String DOWNLOAD_MUSIC_PROGRESS = "download_music_progress";

    public static final String KEY_JICK = "key_jick";
    /**
     * Returns the stored value, or 1 when nothing is stored or the application context is not yet
     * set. The Integer cast requires that the value was saved as an int, as putUpAppJick does.
     */
    public static int  getUpAppJick(){
        if (JGApplication.context!=null){
            return (Integer)SPUtils.get(JGApplication.context,KEY_JICK, 1);
        }
        return 1;
    }

    /**
     * Takes an explicit Context rather than JGApplication.context, so it works wherever the caller
     * has one.
     */
    public static void putUpAppJick(Context context, int jick){
        SPUtils.put(context, KEY_JICK, jick);
    }

    /**
     * Falls back to 0 when no progress is saved or the application context is null; the cast
     * expects an int written by putDownloadMusicProgress.
     */
    public static int getDownloadMusicProgress(){
        if (JGApplication.context!=null){
            return (Integer)SPUtils.get(JGApplication.context,DOWNLOAD_MUSIC_PROGRESS, 0);
        }
        return 0;
    }
    /**
     * Overwrites any earlier progress under the same key, so only the latest download's progress
     * is kept.
     */
    public static void putDownloadMusicProgress(Context context, int progress){
        SPUtils.put(context, DOWNLOAD_MUSIC_PROGRESS, progress);
    }

    /**
     * Returns an empty string when no id has been saved, which callers can test with
     * TextUtils.isEmpty.
     */
    public static String getDownloadMusicId(){
        if (JGApplication.context!=null){
            return (String) SPUtils.get(JGApplication.context,DOWNLOAD_MUSICID, "");
        }
        return "";
    }

    public static void putDownLoadMusicId(Context context,String id){
        SPUtils.put(context, DOWNLOAD_MUSICID, id);
    }
    public static final String TAG_JIGUAN = "jiguang";
    public static final String TAG_IMG = "image";//动态图片
    public static final String TAG_AGROA = "agora";

    /**
     * These four plain keys are not prefixed with "key_" like the preference keys.
     */
    public static final String KEY_ID = "id";//通知报专用
    public static final String KEY_NAME = "name";//通知报专用
    public static final String KEY_MODE = "mode";//通知报专用
    public static final String KEY_OTHER_ID = "other_id";//通知报专用

    public static final String KEY_SHARE_URL = "key_share_url";//分享链接

    /**
     * 用户信息ID
     */
    public static final String KEY_USER_ID = "key_user_id";
    /**
     * 用户头像
     */
    public static final String KEY_USER_HEAD = "key_user_head";
    /**
     * 用户昵称
     */
    public static final String KEY_USER_NICK = "key_user_nick";
    /**
     * 用户电话
     */
    public static final String KEY_USER_PHONE = "key_user_phone";
    /**
     * 用户百度定位省
     */
    public static final String KEY_USER_BD_PROVINCE = "key_user_bd_province";
    /**
     * 用户百度定位市
     */
    public static final String KEY_USER_BD_CITY = "key_user_bd_city";
    /**
     * 用户百度定位纬度
     */
    public static final String KEY_USER_LAT = "key_user_lat";
    /**
     * 用户百度定位经度
     */
    public static final String KEY_USER_LNG = "key_user_lng";

    /**
     * 用户性别
     */
    public static final String KEY_USER_GENDER = "key_user_gender";

    /**
     * 是否是报料人
     */
    public static final String KEY_USER_IS_REPORTER = "key_user_is_reporter";

    /**
     * 是否是VIP
     */
    public static final String KEY_USER_IS_VIP = "key_user_is_vip";

    /**
     * 是否是靓号
     */
    public static final String KEY_USER_VIP_NUMBER = "key_user_vip_number";

    /**
     * 微信APPID
     */
    public static final String KEY_WX_APP_ID = "key_wx_app_id";
    /**
     * 微信登录CODE
     */
    public static final String KEY_WECHE_CODE = "key_wechat_code";

    /**
     * sek 标识
     */
    public static final String KEY_SEK = "key_sek";

    /**
     * IM Token
     */
    public static final String KEY_NIM_TOKEN = "key_nim_token";

    /**
     * 封面图存储标记
     */
    public static final String KEY_ROOM_PIC_KEY = "room_pic_key";


    /**
     * Set by saveUser from getIs_ghktv_create and read by isGhKtv, which treats only "1" as true.
     */
    public static final String KEY_IS_GH_KTV = "key_is_gh_ktv";
    public static final String KEY_IS_CREKTV_KTV = "key_is_crektv_room";//是否有新建直播间的资格
    public static final String KEY_IS_CREGH_KTV = "key_is_creghktv_room";//是否有新建共享房的资格
    public static final String KEY_IS_CRELIVE_KTV = "key_is_crelive_room";//是否有新建连麦房的资格
    /**
     * Receives the same getIs_ghktv_create value as KEY_IS_GH_KTV when saveUser runs.
     */
    public static final String KEY_CRETE_ROOM_AUTH = "key_crektv_room";
    /**
     * Written by saveUser from getIs_cash_out; per the comment, "1" means cash-out is allowed and
     * "0" means it is not.
     */
    public static final String KEY_CRASH_OUT = "key_crash_out";//0不可提现 1可提现
    public static final String KEY_KTV_CLAPP = "key_ktv_clapp";//是否是标准版


    /**
     * 用户头像是否打码
     */
    public static final String KEY_USER_FULL_CHECK = "key_user_full_check";

    /**
     * 是否是首次启动
     */
    public static final String KEY_FIRST_INSTALL = "key_first_install";

    /**
     * 财富等级的标记
     */
    public static final String KEY_RICH_LEVEL_ID = "key_rich_level_id";


    /**
     * ----用于美女私聊 fromkey
     */
    public static final String KEY_INSTALL_KEY = "key_install_key";





    /**
     * 保存创建房间窗口标记
     */
    public static final String KEY_ACTIVITY_POP = "key_activity_pop";
    /**
     * 保存用户美颜的选择
     */
    public static final String USER_BEAUTY = "key_user_beauty";

    /**
     * 直播问候的id
     */
    public static final String KEY_ID_KEY = "key_id_key";//通知报专用
    public static final String KEY_MODE_KEY = "key_mode_key";//模式
    public static final String KEY_GIF_JSON = "key_gif_json";//gif js
    public static final String KEY_TI_MODEL = "key_ti_model_key";//sdk返回的模型key
    public static final String KEY_TI_MODEL_INIT = "key_ti_model_init_key";//sdk返回的模型key    素材是否初始化





    public static final String KEY_OTHER_DIALOG_NUMS = "key_other_dialog_nums";
    public static final String KEY_CALL_VIEW_NUMS = "key_call_view_nums";
    /**
     * 美面
     */
    public static final String USER_FACE_BEAUTY = "key_user_face_beauty";
    /**
     * Both this key and KEY_SHARE_FORUMID hold the string "key_share_forumid", so writing either
     * one replaces the value stored under the other.
     */
    public static final String KEY_SHARE_TYPE = "key_share_forumid";///分享模块。空分享互动模块。3.1.3 女神榜中心分享
    public static final String KEY_SHARE_FORUMID = "key_share_forumid";// 当share_type = 3.1.3时，返回当前赛季的主题ID
    /**
     * 极光推送别名标记
     */
    public static final String KEY_JG_ALIAS = "key_jg_alias";

    /**
     * 创建之家直播房标记
     */
    public static final String KEY_NOTITY_ID = "key_notify_id";

    /**
     * 入驻主播
     */
    public static final String KEY_NOTITY_CUSTID = "key_notify_custid";

    /**
     * 分享好友标记使用
     */
    public static final String KEY_SHAREINSTALL_CUST_ID = "key_shareinstall_custid";

    /**
     * 分享好友标记   用于获取奖励用
     */
    public static final String KEY_SHAREINSTALL_WAY_KEY = "key_shareinstall_refway_key";

    /**
     * 分享好友标记   type
     */
    public static final String KEY_SHAREINSTALL_CUST_KEY = "key_shareinstall_custkey";


    /**
     * 用户Id
     */
    public static String getUserId() {
        // Only this user-field getter checks for a null context; when none is set it returns "",
        // the same result as a user who has not been saved.
        if (JGApplication.context!=null){
            return (String) SPUtils.get(JGApplication.context, KEY_USER_ID, "");
        }else{
            return "";
        }
    }
    /**
     * sek
     */
    public static String getSek() {
        // Reads with JGApplication.context directly and yields "" when saveUser has not stored a
        // sek.
        return (String) SPUtils.get(JGApplication.context, KEY_SEK, "");
    }


    public static String getWxAppId() {
        return (String) SPUtils.get(JGApplication.context, KEY_WX_APP_ID, "");
    }

    public static String getUserName() {
        return (String) SPUtils.get(JGApplication.context, KEY_USER_NICK, "");
    }

    public static String getUserHead() {
        return (String) SPUtils.get(JGApplication.context, KEY_USER_HEAD, "");
    }

    public static String getUserMobile() {
        return (String) SPUtils.get(JGApplication.context, KEY_USER_PHONE, "");
    }

    public static String getUserBDProvince() {
        return (String) SPUtils.get(JGApplication.context, KEY_USER_BD_PROVINCE, "");
    }

    public static String getUserBDCity() {
        return (String) SPUtils.get(JGApplication.context, KEY_USER_BD_CITY, "");
    }

    /**
     * The default is the string "0", not a number, so callers must parse the result; with nothing
     * saved, "0" is returned and logged.
     */
    public static String getUserLat() {
        String lat=(String) SPUtils.get(JGApplication.context, KEY_USER_LAT, "0");

        // Logs the value at error level on every call.
        Log.e("TAG", "LAT:>login pre:>>>>>>>>>>>>>>>>" + lat);
        return lat;
    }

    /**
     * Returns the stored longitude string, or "0" if none is saved; the local Double is never
     * read.
     */
    public static String getUserLng() {
        Double d = 0.0d;
        return (String) SPUtils.get(JGApplication.context, KEY_USER_LNG, "0");
    }

    /**
     * Maps the stored flag to 2 for female and 1 otherwise, so a missing gender (default "0")
     * yields 1.
     */
    public static int getGender() {
        return isFemale()?2:1;//官方  1男 2女
    }


    /**
     * The gender is compared as a string, so a value saved as "2" gives true, and any other value
     * or a missing key gives false.
     */
    public static boolean isFemale() {
        return "2".equals((String) SPUtils.get(JGApplication.context, KEY_USER_GENDER, "0"));
    }

    /**
     * True only when the stored flag is exactly "1"; with the "0" default, users saved before the
     * flag existed read as false.
     */
    public static boolean isReporter() {
        return "1".equals((String) SPUtils.get(JGApplication.context, KEY_USER_IS_REPORTER, "0"));
    }

    public static boolean isVip() {
        return "1".equals((String) SPUtils.get(JGApplication.context, KEY_USER_IS_VIP, "0"));
    }

    public static boolean isCanCreateTeam() {
        return "1".equals((String) SPUtils.get(JGApplication.context, KEY_GROUP_AUTH_ID, "0"));
    }

    /**
     * Reads the flag saveUser copies from getIs_ghktv_create; "1" means true and anything else
     * false.
     */
    public static boolean isGhKtv() {

        return "1".equals((String) SPUtils.get(JGApplication.context, KEY_IS_GH_KTV, "0"));
    }

    public static boolean isCreGhKtv() {
        return "1".equals((String) SPUtils.get(JGApplication.context, KEY_IS_CREGH_KTV, "0"));
    }

    public static boolean isCreKtv() {
        return "1".equals((String) SPUtils.get(JGApplication.context, KEY_IS_CREKTV_KTV, "0"));
    }

    public static boolean isCreLiveKtv() {

        return "1".equals((String) SPUtils.get(JGApplication.context, KEY_IS_CRELIVE_KTV, "0"));
    }

    /**
     * Unlike the string flags, this is stored as a boolean and defaults to true, so beauty stays
     * on until explicitly saved as false.
     */
    public static boolean isReporterUserBeauty() {
        return (boolean) SPUtils.get(JGApplication.context, USER_BEAUTY, true);
    }


    public static boolean isFaceTrimBeauty() {
        return (boolean) SPUtils.get(JGApplication.context, USER_FACE_BEAUTY, true);
    }

    /**
     * Converts the stored rich-level string to an int. For example, "5" returns 5, an empty string
     * returns 0, and a missing key uses the "0" default and returns 0.
     */
    public static int getRichLevel() {
        String richLevel = (String) SPUtils.get(JGApplication.context, KEY_RICH_LEVEL_ID, "0");
        // Guards against an empty stored string, which would make Integer.valueOf throw.
        if (TextUtils.isEmpty(richLevel)) {
            return 0;
        } else {
            // Any non-numeric text stored here makes Integer.valueOf throw NumberFormatException.
            return Integer.valueOf(richLevel);
        }
    }

    /**
     * Defaults to 1 when saveUser has not run; the Integer cast expects getIs_fullcheck to have
     * been stored as an int.
     */
    public static Integer getUserFullCheck() {
        return (Integer) SPUtils.get(JGApplication.context, KEY_USER_FULL_CHECK, 1);
    }

    /**
     * Returns true until setFirstInstall(false) is saved, so a fresh install reads as first
     * launch.
     */
    public static boolean isFirstInstall() {
        return (boolean) SPUtils.get(JGApplication.context, KEY_FIRST_INSTALL, true);
    }

    /**
     * Writes through JGApplication.context, so that context must be set before this is called.
     */
    public static void setFirstInstall(boolean install) {
        SPUtils.put(JGApplication.context, KEY_FIRST_INSTALL, install);
    }

    /**
     * Copies the login entity's fields into preferences one key at a time.
     */
    public static void saveUser(Context context, UserEntity user) {
        // A null context or user skips every write, leaving the previously saved values in place.
        if (context != null && user != null) {
            //用户ID
            SPUtils.put(context, KEY_USER_ID, user.getCust_id());
            //用户头像
            SPUtils.put(context, KEY_USER_HEAD, user.getCust_img());
            //用户昵称
            SPUtils.put(context, KEY_USER_NICK, user.getNickname());
            //用户即IM帐号
            SPUtils.put(context, KEY_USER_PHONE, user.getCust_mobile());
            //用户性别
            SPUtils.put(context, KEY_USER_GENDER, user.getCust_sex());
            //是否是报料人
            SPUtils.put(context, KEY_USER_IS_REPORTER, user.getIs_reporter());
            //是否是VIP
            SPUtils.put(context, KEY_USER_IS_VIP, user.getIs_vip());
            //sek
            SPUtils.put(context, KEY_SEK, user.getSek());
            //分享地址
            SPUtils.put(context, KEY_SHARE_URL, user.getShare_short_url());
            //微信appid
            SPUtils.put(context, KEY_WX_APP_ID, user.getWxapp_id());
            //讨论组创建认证
            SPUtils.put(context, KEY_GROUP_AUTH_ID, user.getIs_cregroup());
            //财富等级
            SPUtils.put(context, KEY_RICH_LEVEL_ID, user.getRich_level());
            //是否有靓号
            SPUtils.put(context, KEY_USER_VIP_NUMBER, user.getIs_vipnumber());
            //创建合唱房间资格
            SPUtils.put(context, KEY_CRETE_ROOM_AUTH, user.getIs_ghktv_create());
            //是否可以提现
            SPUtils.put(context, KEY_CRASH_OUT, user.getIs_cash_out());
            //是否有创建讨论组的资格
            SPUtils.put(context, KEY_GROUP_AUTH_ID, user.getIs_cregroup());
            //用户真实头像
            SPUtils.put(context, KEY_USER_FULL_CHECK, user.getIs_fullcheck());

            //各类房间的创建资格
            SPUtils.put(context, KEY_IS_GH_KTV, user.getIs_ghktv_create());
            // These three per-room flags are read by isCreGhKtv, isCreLiveKtv and isCreKtv, which
            // compare them against "1".
            SPUtils.put(context, KEY_IS_CREGH_KTV, user.getIs_creghktv_room());
            SPUtils.put(context, KEY_IS_CRELIVE_KTV, user.getIs_crelive_room());
            SPUtils.put(context, KEY_IS_CREKTV_KTV, user.getIs_crektv_room());

        }
    }

    /**
     * Updates only id, avatar, nickname, gender and VIP state from the user-centre entity; all
     * other keys keep their earlier values.
     */
    public static void saveUser(Context context, UserCenterEntity user) {
        // Does nothing when either argument is null, so the earlier profile stays unchanged.
        if (context != null && user != null) {
            //用户ID
            SPUtils.put(context, KEY_USER_ID, user.getCust_id());
            //用户头像
            SPUtils.put(context, KEY_USER_HEAD, user.getCust_img());
            //用户昵称
            SPUtils.put(context, KEY_USER_NICK, user.getNickname());
            //用户性别
            SPUtils.put(context, KEY_USER_GENDER, user.getCust_sex());
            //是否VIP
            SPUtils.put(context, KEY_USER_IS_VIP, "" + user.getIs_vip());
        }
    }

}
