/*
 * Plays a full-screen notice for a received gift. For special gifts, the constructor looks up a
 * JSON list cached in shared preferences under "key_gif_json" and matches the entry by present id.
 * It then plays that entry's local GIF or SVGA file together with its MP3. When the animation
 * finishes or fails, stopDissMiss closes the dialog and stops the audio. Ordinary gifts show the
 * picture at 80dp with its description and close after two seconds. Touch and cancel are disabled,
 * and back presses are swallowed while isSpecial is set.
 */
package dalravex.customer.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import dalravex.customer.R;
import dalravex.customer.application.JGApplication;
import dalravex.customer.chat.pickerimage.utils.ScreenUtil;
import dalravex.customer.chat.utils.ChatUtils;
import dalravex.customer.chat.utils.photovideo.takevideo.camera.MediaPlayerManager;
import dalravex.customer.chat.utils.photovideo.takevideo.utils.SPUtils;
import dalravex.customer.entity.CloudGiftData;
import dalravex.customer.entity.CloudGiftEntity;
import dalravex.customer.entity.GiftEntity;

/**
 * 礼物赠送通知dialog
 */

public class GiftNotifyDialog extends Dialog {

    private Context mContext;
    private View mRootView;
    private TextView mTvDes;
    private GifImageView mIvGift;
    private GiftEntity giftEntity;
    /**
     * When true, onBackPressed ignores the back key.
     */
    private boolean isSpecial;
    private SVGAImageView mImSvgaView;

    public GiftNotifyDialog(@NonNull Context context, GiftEntity giftEntity) {
        super(context, R.style.dialog_default_style);

        setContentView(R.layout.dialog_gift_notify);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        mContext = context;
        this.giftEntity = giftEntity;
        mRootView = findViewById(R.id.layout_root);
        mIvGift = (GifImageView) findViewById(R.id.iv_gift);
        mImSvgaView = (SVGAImageView) findViewById(R.id.svg_view);
        mTvDes = (TextView) findViewById(R.id.tv_des);
        if (giftEntity != null) {
            // Only the exact string "1" selects the special path; null or any other value takes
            // the ordinary path.
            boolean is_special = "1".equals(giftEntity.getIs_special());
            if (is_special) {
                isSpecial = true;
                mTvDes.setText("");
                // The cached JSON is parsed as CloudGiftData. If the cache is empty, or no entry
                // matches, nothing is loaded and no close timer is set.
                String json = (String) SPUtils.get(mContext, "key_gif_json", "");
                if (!TextUtils.isEmpty(json)) {

                    CloudGiftData cloudGiftData = JSON.parseObject(json, CloudGiftData.class);
                    if (cloudGiftData != null && cloudGiftData.getDataList() != null) {
                        List<CloudGiftEntity> list = cloudGiftData.getDataList();
                        int size = list.size();
                        for (int i = 0; i < size; i++) {
                            CloudGiftEntity cloudGiftEntity = list.get(i);
                            String preentId = cloudGiftEntity.getPresent_id();
                            // The search stops at the first entry whose id matches, so later
                            // entries with the same id are ignored.
                            if (giftEntity.getPresent_id().equals(preentId)) {
                                loadGiftMp3(cloudGiftEntity);
                                break;
                            }
                        }
                    }
                }
            } else {
                isSpecial = true;
                ViewGroup.LayoutParams layoutParams = mIvGift.getLayoutParams();
                layoutParams.width = (int) ChatUtils.dpToPixel(80f, mContext);
                layoutParams.height = (int) ChatUtils.dpToPixel(80f, mContext);
                mIvGift.setLayoutParams(layoutParams);
                Glide.with(mContext).load(giftEntity.getPresent_pic()).into(mIvGift);
                mTvDes.setText(giftEntity.getPresent_desc());
                // The two seconds count from construction, not from shown(), so any delay before
                // showing shortens the visible time.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();

                    }
                }, 2000);
            }

        }
    }

    /**
     * Picks the player by the extension of the local path: ".gif" goes to GifDrawable and ".svga"
     * goes to SVGAParser. Any other extension, or a file that does not exist, shows nothing. The
     * MP3 is started in every case.
     */
    private void loadGiftMp3(CloudGiftEntity cloudGiftEntity) {
        if (cloudGiftEntity.getFileUrlPath().endsWith(".gif")) {
            File file = new File(cloudGiftEntity.getFileUrlPath());
            if (file.exists()) {
                GifDrawable gifDrawable = null;
                try {
                    gifDrawable = new GifDrawable(file);
                    gifDrawable.addAnimationListener(new AnimationListener() {
                        @Override
                        public void onAnimationCompleted(int loopNumber) {
                            Log.e("tag", "loopnumber" + loopNumber);
                            // Closes the dialog and stops the sound after the first completed GIF
                            // loop.
                            stopDissMiss();
                        }
                    });
                    mIvGift.setImageDrawable(gifDrawable);
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("tag", "message:" + e.getLocalizedMessage());

                }
            }

        } else if (cloudGiftEntity.getFileUrlPath().endsWith(".svga")) {
            File file = new File(cloudGiftEntity.getFileUrlPath());
            if (file.exists()) {
                SVGAParser mParser = new SVGAParser(mContext);
                try {
                    // Parsing finishes asynchronously, and the view is filled and started only in
                    // the completion callback.
                    mParser.parse(new FileInputStream(file), file.getName(), new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                            mImSvgaView.setVideoItem(videoItem);
                            mImSvgaView.startAnimation();
                            mImSvgaView.setCallback(new SVGACallback() {

                                @Override
                                public void onStep(int p0, double p1) {

                                }

                                @Override
                                public void onFinished() {
                                    stopDissMiss();

                                }

                                @Override
                                public void onPause() {
                                }

                                @Override
                                public void onRepeat() {

                                }
                            });

                        }

                        @Override
                        public void onError() {
                            // A parse failure also closes the dialog and stops the sound, so a bad
                            // file does not leave the notice on screen.
                            stopDissMiss();
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        // The player is obtained through the application instance, so it does not depend on the
        // dialog's own context.
        MediaPlayerManager.getInstance(JGApplication.getInstance()).playMedia(null, cloudGiftEntity.getMp3UrlPath(), false);
    }

    public void shown() {
        Window dialogWindow = getWindow();
        // Centered, with the window sized to the full display below.
        dialogWindow.setGravity(Gravity.CENTER);

        int width = ScreenUtil.getDisplayWidth();
        int height = ScreenUtil.getDisplayHeight();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = width;
        lp.height = height;
        dialogWindow.setAttributes(lp);

        this.show();
    }

    @Override
    public void onBackPressed() {
        if (!isSpecial)
            super.onBackPressed();
    }

    /**
     * Dismisses only while the dialog is showing, but always stops the media player, so repeated
     * calls leave the window state unchanged.
     */
    public void stopDissMiss() {
        if (this.isShowing()) {
            dismiss();
        }
        MediaPlayerManager.getInstance(JGApplication.getInstance()).stopMedia();

    }

}
