/*
 * Bottom share menu. The constructor wires the buttons, hides the bottom row unless isFriend is
 * true, and seeds shareUrl from the URL cached in shared preferences. setTypeAndDataId asks the
 * server for a share URL for one item. Its reply replaces shareUrl, builds title and describe for
 * the share type and calls the supplied listener, so the WxUtils and QQUtils buttons send the
 * server URL and text only after that reply. The state button posts the room set through
 * setRoomId, and shown() sizes and opens the sheet.
 */
package dalravex.customer.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.application.JGApplication;
import dalravex.customer.chat.pickerimage.utils.ScreenUtil;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.chat.utils.photovideo.takevideo.utils.SPUtils;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.ShareService;
import dalravex.customer.utils.IntentUtil;
import dalravex.customer.utils.Logger;
import dalravex.customer.utils.QQUtils;
import dalravex.customer.utils.WxUtils;

/**
 * 分享弹出框
 */

public class ShareDialog extends Dialog {

    /**
     * 主播视频
     */
    public static final String SHARE_VIDEO = "forum_video";
    /**
     * K歌房
     */
    public static final String SHARE_KTV = "ktv";
    /**
     * 直播
     */
    public static final String SHARE_LIVE = "live";
    /**
     * Share type. It must match SHARE_VIDEO, SHARE_KTV or SHARE_LIVE for the reply handler to
     * build any title text.
     */
    private String type;
    private String dataId;
    /**
     * name, num and musicName start as empty strings, so the built text never contains "null" when
     * an argument is empty.
     */
    private String name = "";
    private String num = "";
    private String musicName = "";

    private View mTvWeLine, mTvWeChat, mTvShareFriend, mTvShareState, mTvCancel, llShareBottom, mTvQQ, mTvQQZone;
    private Context mContext;
    private OnShareFriendInterface onShareFriendInterface;
    /**
     * The room posted by the state button; while it is null or empty, that button only closes the
     * sheet.
     */
    private String roomId;
    /**
     * Starts as the cached preference value and is overwritten by the server reply in getShareUrl.
     */
    private String shareUrl;
    /**
     * title and describe stay null until the getShareUrl reply arrives, and a type with no
     * matching case leaves them as they were.
     */
    private String title;
    private String describe;
    private String mForumId;

    public ShareDialog(@NonNull Context context, boolean isFriend) {
        super(context, R.style.dialog_default_style);
        setContentView(R.layout.dialog_share);
        setCanceledOnTouchOutside(true);
        mContext = context;
        shareUrl = getShareUrl();

        mTvWeLine = findViewById(R.id.tv_share_weline);
        mTvWeChat = findViewById(R.id.tv_share_wechat);
        mTvShareFriend = findViewById(R.id.tv_share_friend);
        mTvShareState = findViewById(R.id.tv_share_state);
        mTvCancel = findViewById(R.id.tv_cancel);
        llShareBottom = findViewById(R.id.ll_share_bottom);
        Logger.t("===" + isFriend);
        // When isFriend is false, the row below the share targets is hidden.
        llShareBottom.setVisibility(isFriend ? View.VISIBLE : View.GONE);
        mTvQQ = findViewById(R.id.tv_share_qqline);
        mTvQQZone = findViewById(R.id.tv_share_zone);
        mTvQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each target shares first and dismisses afterwards, using whatever shareUrl,
                // title and describe hold at click time.
                shareToQQ(false);
                dismiss();
            }
        });
        mTvQQZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToQQ(true);
                dismiss();
            }
        });
        // mTvWeLine passes true and mTvWeChat passes false to shareWeline, which forwards the flag
        // unchanged to WxUtils.shareWeb.
        mTvWeLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWeline(true);
                dismiss();
            }
        });
        mTvWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWeline(false);
                dismiss();
            }
        });
        mTvShareFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the action to the listener set through setOnShareFriendInterface; the
                // dialog sends nothing itself.
                onShareFriendInterface.onShareFriendListener();
                dismiss();
            }
        });
        mTvShareState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a room id, the click only closes the sheet.
                if (!TextUtils.isEmpty(roomId))
                    shareToForum(roomId);
                dismiss();
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * @param type        分享类型
     * @param dataId      分享数据ID
     * @param name        主播昵称
     * @param num         在线人数
     * @param musicName   点歌名称
     */
    public void setTypeAndDataId(String type, String dataId, String name, String num, String musicName, OnShareFriendInterface onShareFriendInterface) {
        this.type = type;
        this.dataId = dataId;
        // An empty argument keeps the previous value, so a second call with an empty name reuses
        // the first name.
        if (!TextUtils.isEmpty(name)) this.name = name;
        if (!TextUtils.isEmpty(num)) this.num = num;
        if (!TextUtils.isEmpty(musicName)) this.musicName = musicName;
        // The request is asynchronous: this returns before the URL and text exist. The listener
        // passed here, not the one from setOnShareFriendInterface, fires when they are ready.
        getShareUrl(type, dataId, onShareFriendInterface);

    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setOnShareFriendInterface(OnShareFriendInterface onShareFriendInterface) {
        this.onShareFriendInterface = onShareFriendInterface;
    }

    /**
     * Anchors the sheet to the bottom edge at full display width, with its height wrapping the
     * content, then shows it.
     */
    public void shown() {
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);

        int windowWidth = ScreenUtil.getDisplayWidth();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = windowWidth;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        show();
    }

    private void shareWeline(boolean isWehole) {
        WxUtils.shareWeb(mContext, shareUrl, title, describe, isWehole);
    }

    private void shareToQQ(boolean isQzone) {
        // QQUtils needs an Activity; with any other context the click does nothing except close
        // the sheet.
        if (mContext instanceof Activity) {
            QQUtils.shareToQQ((Activity)mContext,title,describe,shareUrl,isQzone);
        }
    }

    private void shareQrcode() {
        new ShareQrcodeDialog(mContext).shown();
    }

    /**
     * Reads key_share_url from shared preferences, with an empty-string default. It is static so
     * that ShareQrcodeDialog can encode the same URL.
     */
    public static String getShareUrl() {
        return (String) SPUtils.get(JGApplication.context, "key_share_url", "");
    }

    private String getShareMsgDescription() {
        // Appends the cached preference URL after a space, not the per-item URL from the server.
        return mContext.getResources().getString(R.string.share_app_description) + " " + getShareUrl();
    }

    private void shareMsg() {
        IntentUtil.intentToSms(mContext, "", getShareMsgDescription());
    }

    public void setForumId(String mForumId) {
        this.mForumId = mForumId;
    }

    private void shareToForum(String roomId) {
        Map<String, Object> map = new HashMap<>();
        // Request body: the stored user id and the room being shared.
        map.put("cust_id", SpConstant.getUserId());
        map.put("room_id", roomId);
        RetrofitClient.getInstance().create(ShareService.class).shareToForum(map)
                .compose(DefaultTransformer.<Object>create()).subscribe(new BaseSubscriber<Object>(mContext, true, false) {
            @Override
            public void onResult(Object result) {
                ToastUtil.shortToast(mContext, "分享成功");
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {

            }
        });
    }

    private void getShareUrl(final String type, String dataId, final OnShareFriendInterface onShareFriendInterface) {
        Map<String, Object> map = new HashMap<>();
        // Request body: the current user id, the share type and the id of the shared item.
        map.put("cust_id", SpConstant.getUserId());
        map.put("type", type);
        map.put("data_id", dataId);
        RetrofitClient.getInstance().create(ShareService.class).getShareUrl(map)
                .compose(DefaultTransformer.<Object>create()).subscribe(new BaseSubscriber<Object>(mContext, true, false) {
            @Override
            public void onResult(Object result) {
                // The reply object's toString() becomes the new share URL.
                shareUrl = result.toString();
                // Example for SHARE_KTV with name A, num 3 and musicName B: title becomes
                // 快来A的房间一起嗨唱吧 and describe becomes 3人在线，A正在唱《B》.
                switch (type) {
                    case SHARE_VIDEO:
                        title = name + "发布了新的视频作品";
                        describe = "快来围观点评吧";
                        break;
                    case SHARE_KTV:
                        title = "快来" + name + "的房间一起嗨唱吧";
                        describe = num + "人在线，" + name + "正在唱《" + musicName + "》";
                        break;
                    case SHARE_LIVE:
                        title = "我正在看" + name + "的直播";
                        describe = "看好看的主播，听好听的歌";
                        break;
                }
                // Runs after the fields are set, so the callback can share straight away with the
                // new URL and text.
                onShareFriendInterface.onShareFriendListener();
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {

            }
        });
    }

    public interface OnShareFriendInterface {
        void onShareFriendListener();
    }

}
