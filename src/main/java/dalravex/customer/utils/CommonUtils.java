/*
 * Collects stateless static helpers used across screens: distance strings between a stored user
 * position and a given coordinate, label-to-index mapping, app launches and logout,
 * compound-drawable setters for TextViews, text and number formatting, flagging of topic rows,
 * permission checks, video duration lookup and level badges. The distance path starts in
 * getCurrentDistance, which reads the saved position, then goes to getDistanceStr, which calls
 * getDistance and formats the result in kilometres or metres. Logout starts in loginOutApp, which
 * first clears chat sessions and stored ids through loginOutJmessageClient and only then opens the
 * login screen and broadcasts a close action. No state is kept between calls; shared state lives
 * in preferences and the application context.
 */
package dalravex.customer.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.yixia.camera.util.Log;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import dalravex.customer.R;
import dalravex.customer.activity.Login.SelectorLoginActivity;
import dalravex.customer.activity.TopicCommentActivity;
import dalravex.customer.application.JGApplication;
import dalravex.customer.chat.pickerimage.utils.ScreenUtil;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.chat.utils.photovideo.takevideo.utils.SPUtils;
import dalravex.customer.constant.ChatConstants;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.TopticData;

/**
 * 描述：CommonUtils
 * [通用的工具类，用于: 计算经纬度 : (经转换为弧度计算)并处理显示String，顾也放上一些通用的方法如关闭整个应用或设置不同textView的drawable等 ]
 */
public class CommonUtils {

    /**
     * 仅创建一个 EventBus 实例，不发送任何通知
     *
     * @param activity
     */
    public static void sendCloseBroadcast(Context activity) {
        EventBus eventBus = new EventBus();
    }

    /**
     * @param lat   数据纬度
     * @param lng   数据经度
     * @param flage
     * @return 距离字符串
     * @Title: getCurrentDistance
     * @Description: 获取距离
     */
    public static String getCurrentDistance(String lat, String lng, String flage) {
        // A missing stored position becomes 0, which getDistance treats as invalid, so the caller
        // gets an empty string rather than a distance measured from 0,0; non-numeric stored text
        // makes Double.parseDouble throw here.
        double nowLat = TextUtils.isEmpty(SpConstant.getUserLat()) ? 0 : Double.parseDouble(SpConstant.getUserLat());
        double nowLng = TextUtils.isEmpty(SpConstant.getUserLng()) ? 0 : Double.parseDouble(SpConstant.getUserLng());
        return getDistanceStr(lat, lng, nowLat, nowLng, flage);
    }

    /**
     * @Title: getDistanceStr
     * @Description: 获取带前缀的距离字符串（m 或 km）
     */
    public static String getDistanceStr(String lat, String lng, double nowLat, double nowlng,
                                        String flage) {
        // Either coordinate empty gives an empty string; non-numeric text makes Double.parseDouble
        // throw before the try block, so that exception reaches the caller.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) return "";
        LatLng start = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        LatLng end = new LatLng(nowLat, nowlng);
        double distance = CommonUtils.getDistance(start, end);
        Log.e("message", "message:" + distance + "start：" + start + "end:" + end);
        // Catches the -1 that getDistance returns for invalid coordinates and the zero distance of
        // identical points; both show nothing.
        if (distance <= 0) return "";
        try {
            // A NaN distance, which acos returns when rounding pushes its argument just past 1,
            // passes the check above and makes new BigDecimal throw, which lands in the catch.
            BigDecimal bd = new BigDecimal(distance);
            bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            double result = bd.doubleValue();
            // Rounding is half-up to two decimals of a kilometre. Example: 3.14159 km becomes 3.14
            // and returns flage + "3.14km"; 0.5 km stays 0.5, is below 1, and returns flage +
            // "500.0m", the ".0" coming from double-to-string concatenation.
            return result < 1 ? flage + result * 1000.0 + "m" : flage + result + "km";
        } catch (Exception e) {
            Logger.t("getDistanceStr#__Exception:>>>" + e.getMessage());
            return "";
        }
    }

    /**
     * 转化为弧度(rad)后计算两点距离（千米），坐标无效时返回 -1
     *
     * @param start end
     * @return double
     */
    public static double getDistance(LatLng start, LatLng end) {
        // Any latitude or longitude at or below zero, including the 0 used for a missing position,
        // counts as invalid and yields -1, so points in the southern or western hemispheres are
        // rejected as well.
        if (start == null || end == null || start.latitude <= 0 || start.longitude <= 0 || end
                .latitude <= 0 || end.longitude <= 0)
            return -1;
        // 地球半径
        double EARTH_RADIUS = 6371;// 千米
        double latitude1 = (Math.PI / 180) * start.latitude;
        double latitude2 = (Math.PI / 180) * end.latitude;
        double longitude1 = (Math.PI / 180) * start.longitude;
        double longitude2 = (Math.PI / 180) * end.longitude;
        // 球面余弦公式计算两点距离
        double result;
        // Spherical law of cosines: the central angle in radians times the radius 6371 gives
        // kilometres. Example: two points on the same meridian at 30 and 31 degrees north reduce
        // to acos(cos 1°), that is π/180 ≈ 0.017453 rad, times 6371 ≈ 111.19 km.
        result = Math.acos(Math.sin(latitude1) * Math.sin(latitude2) + Math.cos(latitude1)
                * Math.cos(latitude2) * Math.cos(longitude2 - longitude1)) * EARTH_RADIUS;
        return result;
    }

    /**
     * @Title: SelectModelIndex
     * @Description: 根据关系模式获取角标
     */
    public static int getSelectModeIndex(String companyType) {
        // Empty input and any label other than the four listed return 0, the same index as the
        // first label, so callers cannot tell an unknown value from it.
        if (TextUtils.isEmpty(companyType)) return 0;
        if ("单身".equals(companyType)) {
            return 0;
        }
        if ("热恋".equals(companyType)) {
            return 1;
        }
        if ("已婚".equals(companyType)) {
            return 2;
        }
        if ("离异".equals(companyType)) {
            return 3;
        }
        return 0;
    }

    public static void openWechat(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // Targets a fixed external package and launcher activity explicitly; if that package
            // is absent startActivity throws ActivityNotFoundException, which is caught below to
            // show a toast.
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");

            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK lets a non-Activity context, such as the application context, start the
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.shortToast(context, "未安装微信，请安装后使用该功能");
        }
    }

    /**
     * Probes camera 0 by opening it and round-tripping its parameters. A returned Camera counts as
     * usable even if the parameter calls then fail, and any opened Camera is released before
     * returning so other code can open it again; if open itself throws, the result is false.
     */
    public static boolean isCameraCanUse() {
        boolean canUse = false;
        Camera mCamera = null;
        try {
            mCamera = Camera.open(0);
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
        }
        // 能打开相机即视为可用
        if (mCamera != null) {
            mCamera.release();
            canUse = true;
        }
        return canUse;
    }

    /**
     * 登出app
     *
     * @param activity
     */
    public static void loginOutApp(Activity activity) {
        // Sessions and stored identifiers are cleared first, so they are already gone when the
        // login screen starts.
        loginOutJmessageClient(activity);
        Intent intent = new Intent();
        intent.setClass(activity, SelectorLoginActivity.class);
        intent.putExtra("open", true);
        activity.startActivity(intent);
        Intent intent2 = new Intent();
        // The close action is broadcast after the login screen is started; receivers registered
        // for ChatConstants.ACTION_CLOSE_MAIN react to it, while the calling activity itself is
        // not finished here.
        intent2.setAction(ChatConstants.ACTION_CLOSE_MAIN);
        activity.sendBroadcast(intent2);
    }

    /**
     * 退出
     *
     * @param context
     */
    public static void loginOutJmessageClient(Context context) {
        // Logs out of both the UI kit and the SDK auth service and clears the push alias, then
        // resets the stored user id to empty and two view counters to 0 through SPUtils.
        NimUIKit.logout();
        JMessageUtils.clearPushAlias(context);
        NIMClient.getService(AuthService.class).logout();
        SPUtils.put(context, "key_user_id", "");
        SPUtils.put(context, "key_call_view_nums", 0);
        SPUtils.put(context, "key_other_dialog_nums", 0);
    }

    /**
     * Sets only the bottom compound drawable; a resource id of 0 clears it. Each call passes all
     * four slots, so any left, top or right drawable already on the view is removed.
     */
    public static void setTextViewCompoundDrawables(TextView textView,
                                                    Context context,
                                                    @DrawableRes int bottomRes) {
        Drawable drawable;
        if (bottomRes != 0) {
            drawable = ContextCompat.getDrawable(context, bottomRes);
        } else {
            drawable = null;
        }
        // From API 14 the relative variant sizes the drawable to its intrinsic bounds and puts the
        // first slot at the start edge; below that, the plain setter uses the drawable's current
        // bounds.
        if (Build.VERSION.SDK_INT < 14) {
            textView.setCompoundDrawables(null,
                    null, null, drawable);
        } else {
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                    null, null, drawable);
        }
    }

    /**
     * isTop chooses between the top and bottom slot for the same drawable; the slot not chosen,
     * plus left and right, is cleared, and an id of 0 leaves both top and bottom empty.
     */
    public static void setTextViewTopDrawables(TextView textView,
                                               Context context,
                                               @DrawableRes int topRes, boolean isTop) {
        Drawable drawable;
        if (topRes != 0) {
            drawable = ContextCompat.getDrawable(context, topRes);
        } else {
            drawable = null;
        }
        if (Build.VERSION.SDK_INT < 14) {
            textView.setCompoundDrawables(null,
                    isTop ? drawable : null, null, isTop ? null : drawable);
        } else {
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                    isTop ? drawable : null, null, isTop ? null : drawable);
        }
    }

    /**
     * Right-slot counterpart; in the relative variant the third argument is the end edge, which is
     * the right side in left-to-right layouts and the left side in right-to-left ones.
     */
    public static void setTextViewRightDrawables(TextView textView,
                                                 Context context,
                                                 @DrawableRes int rightRes) {
        Drawable drawable;
        if (rightRes != 0) {
            drawable = ContextCompat.getDrawable(context, rightRes);
        } else {
            drawable = null;
        }
        if (Build.VERSION.SDK_INT < 14) {
            textView.setCompoundDrawables(null,
                    null, drawable, null);
        } else {
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                    null, drawable, null);
        }
    }

    /**
     * Left-slot counterpart; from API 14 it goes to the start edge, so a right-to-left layout
     * shows it on the right.
     */
    public static void setTextViewLeftDrawables(TextView textView,
                                                Context context,
                                                @DrawableRes int leftRes) {
        Drawable drawable;
        if (leftRes != 0) {
            drawable = ContextCompat.getDrawable(context, leftRes);
        } else {
            drawable = null;
        }
        if (Build.VERSION.SDK_INT < 14) {
            textView.setCompoundDrawables(drawable, null, null, null);
        } else {
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    /**
     * @Title: dealwithUserName
     * @Description: 处理username类型字符串截取
     */
    public static String dealwithUserName(String nickName, int limite) {
        // Keeps the first limite chars; null or empty gives "". Example: "abcdef" with 4 gives
        // "abcd", while "abc" with 4 stays "abc".
        if (!TextUtils.isEmpty(nickName)) {
            return nickName.length() > limite ? nickName.substring(0, limite) : nickName;
        } else {
            return "";
        }
    }

    /**
     * @param time 秒数
     * @return 格式 ss秒 或 mm分ss秒
     */
    public static String dealwithTimerToStr(int time) {
        // Below 60 seconds, negative input included, the value is returned unpadded, e.g. 7 gives
        // "7秒".
        if (time < 60) {
            return time + "秒";
        } else {
            // Example: 125 gives m = 2, s = 5 and "02分05秒"; minutes from 10 up are not padded, so
            // 725 gives "12分05秒".
            int m = time / 60;
            int s = time % 60;
            String second = s < 10 ? "0" + s : s + "";
            if (m < 10) {
                return "0" + m + "分" + second + "秒";
            } else {
                return m + "分" + second + "秒";
            }
        }
    }

    /**
     * 处理list--》》限制list大小
     *
     * @param list
     * @return
     */
    public static Collection<? extends TopticData> deaListData(List<TopticData> list,
                                                               boolean isBig) {
        List<TopticData> mList;
        if (list != null && list.size() > 0) {
            // Unless isBig, only the first three items are kept; subList is a view over list, so
            // the returned collection tracks the caller's list, and the flags below change the
            // caller's objects either way.
            if (list.size() > 3 && !isBig) {
                mList = list.subList(0, 3);
            } else {
                mList = list;
            }
            int size = mList.size();
            // Index 0 gets the top-title flag, the final index gets the last-item flag and those
            // between get last-item false. Index 0 is never marked last, so a one-item list is
            // marked top only; the top flag is set but never cleared on other items.
            for (int i = 0; i < size; i++) {
                if (i == 0) {
                    mList.get(i).setTopTitle(true);
                } else if (i == size - 1) {
                    mList.get(i).setLastItem(true);
                } else {
                    mList.get(i).setLastItem(false);
                }
            }
            return mList;
        } else {
            // Null or empty input is returned as is.
            return list;
        }
    }

    /**
     * 根据数据集合个数加背景
     *
     * @param list
     * @return
     */
    public static Collection<? extends TopticData> dealDataSizeData(List<TopticData> list) {
        // Unlike deaListData, a one-item list gets both flags on the same element; the list is
        // neither trimmed nor copied.
        if (list != null && list.size() > 0) {
            list.get(0).setTopTitle(true);
            list.get(list.size() - 1).setLastItem(true);
        }
        return list;
    }

    /**
     * 格式化数据
     *
     * @param topId
     * @param name
     * @return
     */
    public static String fomatForToString(int topId, String name, Context context) {
        // The string resource topId is the format pattern and name fills its first specifier; a
        // resource without a specifier comes back unchanged, because Formatter ignores extra
        // arguments.
        return String.format(context.getString(topId), name);
    }

    /**
     * 打开论坛详情
     *
     * @param context
     * @param id
     */
    public static void openForumDetail(Context context, String id) {
        Intent intent = new Intent(context, TopicCommentActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("mode", 3);
        context.startActivity(intent);
    }

    /**
     * 格式化分数，解析失败时返回空串
     */
    public static String formatScoreNum(String scoreNum) {
        if (TextUtils.isEmpty(scoreNum)) {
            return "";
        }
        try {
            // Text that is not a number makes Double.valueOf throw, and the catch turns that into
            // "".
            double num = Double.valueOf(scoreNum);
            // The grouping size of 4 puts a separator every four integer digits and .00 forces two
            // decimals with half-even rounding: 12345678.9 becomes "1234,5678.90", with separators
            // from the default locale. Values below 1, negatives included, use "0.00" to show the
            // leading zero, so 0.5 gives "0.50" rather than ".50".
            String pattern = "#,####.00";
            if (num < 1) {
                pattern = "0.00";
            }
            DecimalFormat df = new DecimalFormat(pattern);
            return df.format(num);
        } catch (Exception e) {
            Logger.t("formatScoreNum:exection:>>>" + e.getMessage());
            return "";
        }
    }

    /**
     * 格式化金额，保留两位小数
     */
    public static String formatDoubleMoney(double num) {
        // Zero returns at once; other values follow the same patterns as formatScoreNum, e.g.
        // 1234.5 gives "1234.50" and 0.256 gives "0.26".
        if (num == 0.00) {
            return "0.00";
        }
        String pattern = "#,####.00";
        if (num < 1) {
            pattern = "0.00";
        }
        DecimalFormat df = new DecimalFormat(pattern);
        return df.format(num);
    }


    /**
     * 检查权限
     *
     * @param context
     */
    public static boolean checkSelfPermission(Activity context, String permession, int requestCode) {
        boolean isSuccess = true;
        // Returns true only when the permission is already granted; otherwise it starts an
        // asynchronous request and returns false at once, and the user's answer arrives later in
        // the activity's onRequestPermissionsResult under requestCode.
        if (ContextCompat.checkSelfPermission(context, permession)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, new String[]{permession}, requestCode);
            isSuccess = false;
        }
        return isSuccess;
    }

    public static String getString(int stringId) {
        // Reads from the application context held by JGApplication; while that is not set, the
        // method returns "" instead of throwing.
        Context mContext = JGApplication.getContext();
        if (mContext != null)
            return mContext.getString(stringId);
        else
            return "";
    }

    public static boolean isNotEmpty(List list) {
        if (list != null && list.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * null 或空串时返回空串
     */
    public static String dealWithString(String content) {
        return content != null && !TextUtils.isEmpty(content) ? content : "";
    }

    /**
     * @param content 设置需要不同的文字颜色
     * @param start
     * @param lastNum
     * @param color
     * @return
     */
    public static SpannableString setSpannableStr(String content, int start, int lastNum,
                                                  String color) {
        // start is inclusive and lastNum exclusive, so "abc123" with 3 and 6 colors "123";
        // out-of-range indexes make setSpan throw, and Color.parseColor throws
        // IllegalArgumentException for an unrecognised color string.
        SpannableString ss = new SpannableString(content);
        Logger.t(content + "===content");
        ss.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, lastNum,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 计算字符串长度，中文字符计为2
     */
    public static double getStrLength(String value) {
        double valueLength = 0;
        // Matches one char from U+4E00 to U+9FA5, the common CJK ideograph block; each such char
        // counts 2 and any other char 1, so "ab中" gives 4. A null value throws at value.length().
        String chinese = "[\u4e00-\u9fa5]";
        for (int i = 0; i < value.length(); i++) {
            // 获取一个字符
            String temp = value.substring(i, i + 1);
            // 判断是否为中文字符
            if (temp.matches(chinese)) {
                // 中文字符长度为2
                valueLength += 2;
            } else {
                // 其他字符长度为1
                valueLength += 1;
            }
        }
        return Math.ceil(valueLength);
    }

    /**
     * 获得视频文件时长
     *
     * @param url 视频地址
     * @return 视频时长
     */
    public static int getMp4UrlDuration(String url) {
        // An empty URL returns 0 without creating a MediaMetadataRetriever.
        if (TextUtils.isEmpty(url)) {
            return 0;
        }

        String duration = "0";
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();

        try {
            if (url != null) {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1");
                // The header-map overload of setDataSource is meant for network URLs and sends
                // this fixed User-Agent with the request.
                mmr.setDataSource(url, headers);
            }

            // Duration comes back as a decimal string of milliseconds; a failed lookup leaves "0"
            // and a missing key gives null, and both end as 0 below.
            duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (Exception ex) {
            Log.e("TAG", "MediaMetadataRetriever exception " + ex);
        } finally {
            // release() declares IOException from API 29 on
            try {
                mmr.release();
            } catch (java.io.IOException e) {
                Log.e("TAG", "MediaMetadataRetriever release " + e);
            }
        }
        // This parse runs outside the try, so a non-integer duration string would throw
        // NumberFormatException to the caller.
        return duration == null ? 0 : Integer.valueOf(duration);
    }

    /**
     * 处理VIP等级
     *
     * @param levelLayout
     */
    public static void addImageLayoutVipLevel(LinearLayout levelLayout, Context context, boolean
            isSuper, String level) {
        // Removing the old children first lets the same layout be rebound without stacking badges.
        levelLayout.removeAllViews();
        if (isSuper) {
            ImageView superImg = new ImageView(context);
            superImg.setImageResource(R.drawable.icon_liang_ktv);
            superImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // dip2px converts dp to pixels, so the super badge is 18 dp square and sits before the
            // level icon.
            int superSize = ScreenUtil.dip2px(18);
            LinearLayout.LayoutParams superPms = new LinearLayout.LayoutParams(superSize, superSize);
            levelLayout.addView(superImg, superPms);
        }
        //设置VIP等级显示
        int resId = getResId(level);
        if (resId != 0) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(resId);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int mwidth = ScreenUtil.dip2px(25);
            int height = ScreenUtil.dip2px(21);
            // The level icon is 25 by 21 dp with a 10 dp left margin; nothing is added when
            // getResId returns 0.
            LinearLayout.LayoutParams pms = new LinearLayout.LayoutParams(mwidth, height);
            pms.leftMargin = ScreenUtil.dip2px(10);
            levelLayout.addView(imageView, pms);
        }
    }

    /**
     * Maps levels 2 to 11 to their icons; any other number, 1 included, gives 0, meaning no icon.
     * Empty gives 0, but a non-numeric string makes Integer.valueOf throw NumberFormatException.
     */
    public static int getResId(String level) {
        if (TextUtils.isEmpty(level)) {
            return 0;
        }
        int resId = 0;
        switch (Integer.valueOf(level)) {
            case 2:
                resId = R.drawable.icon_level_two;
                break;
            case 3:
                resId = R.drawable.icon_level_three;
                break;
            case 4:
                resId = R.drawable.icon_level_four;
                break;
            case 5:
                resId = R.drawable.icon_level_five;
                break;
            case 6:
                resId = R.drawable.icon_level_six;
                break;
            case 7:
                resId = R.drawable.icon_level_seven;
                break;
            case 8:
                resId = R.drawable.icon_level_eight;
                break;
            case 9:
                resId = R.drawable.icon_level_nine;
                break;
            case 10:
                resId = R.drawable.icon_level_ten;
                break;
            case 11:
                resId = R.drawable.icon_level_eleven;
                break;
        }
        return resId;
    }

    /**
     * 获得 视频 文件
     *
     * @param videoUrl
     * @return
     */
    public static File getMp4FilePath(String videoUrl) {
        // The name from FileUtils.getUrlPathName is appended directly to JGApplication.KTV_MP4_DIR
        // with no separator added; only a File object is built and nothing is created on disk.
        String fileName = FileUtils.getUrlPathName(videoUrl);
        String filePath = JGApplication.KTV_MP4_DIR + fileName;
        return new File(filePath);
    }

}
